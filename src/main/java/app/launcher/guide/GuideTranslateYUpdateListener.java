/*
 * Moves a guide's slideView vertically with the animation and drags movingView along, shifted by
 * offset, but only once the value passes threshold.
 */
package app.launcher.guide;

import android.animation.ValueAnimator;

import com.midelor.launcherguide.GuideSetDefaultView;

public final class GuideTranslateYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideSetDefaultView guide;
    public final float threshold;
    public final float offset;

    public GuideTranslateYUpdateListener(GuideSetDefaultView guide, float threshold, float offset) {
        this.guide = guide;
        this.threshold = threshold;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float translationY = (Float) animation.getAnimatedValue();
        GuideSetDefaultView view = this.guide;

        view.slideView.setTranslationY(translationY);

        // At or below threshold, movingView keeps its last Y. Example: with threshold 100 and
        // offset 20, a value of 150 puts slideView at 150 and movingView at 170.
        if (translationY > threshold) {
            view.movingView.setTranslationY(translationY + offset);
        }
    }
}
