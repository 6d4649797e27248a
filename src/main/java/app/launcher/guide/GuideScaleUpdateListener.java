/*
 * Scales a guide's movingView uniformly on both axes to each animated Float, so a value of 1.0
 * leaves it at natural size.
 */
package app.launcher.guide;

import android.animation.ValueAnimator;

import com.midelor.launcherguide.GuideSetDefaultView;

public final class GuideScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideSetDefaultView guide;

    public GuideScaleUpdateListener(GuideSetDefaultView guide) {
        this.guide = guide;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // An animator that yields non-Float values throws here.
        float scale = (Float) animation.getAnimatedValue();
        GuideSetDefaultView view = this.guide;

        view.movingView.setScaleX(scale);
        view.movingView.setScaleY(scale);
    }
}
