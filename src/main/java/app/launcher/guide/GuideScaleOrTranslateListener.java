/*
 * Maps each animated Float onto a guide's movingView, either as uniform scale when type is 0 or as
 * horizontal translation for any other type.
 */
package app.launcher.guide;

import android.animation.ValueAnimator;

import com.midelor.launcherguide.GuideSetDefaultView;

public final class GuideScaleOrTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;

    public final GuideSetDefaultView guide;

    public GuideScaleOrTranslateListener(GuideSetDefaultView guide, int i) {
        this.type = i;
        this.guide = guide;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0:
                // Both branches unbox the value as a Float, so the animator must be built from
                // floats.
                float val = (float) animation.getAnimatedValue();
                GuideSetDefaultView gv = this.guide;
                gv.movingView.setScaleX(val);
                gv.movingView.setScaleY(val);
                break;

            default:
                float transX = (float) animation.getAnimatedValue();
                this.guide.movingView.setTranslationX(transX);
                break;
        }
    }
}
