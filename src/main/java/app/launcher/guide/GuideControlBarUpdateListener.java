/*
 * Applies each frame of a ValueAnimator to one of two view kinds chosen by type. Type 0 scales a
 * GuideSetDefaultView's movingView; any other value feeds a ControlBarView.
 */
package app.launcher.guide;

import android.animation.ValueAnimator;
import android.view.View;

import com.midelor.launcherguide.GuideSetDefaultView;

import controlbar.ControlBarView;

public final class GuideControlBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;

    public final View target;

    public GuideControlBarUpdateListener(int i, View target) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Type, target class and animator value type must agree, or the casts throw. Case 0 needs
        // a Float-valued animator on a guide view; the others need an Integer-valued one on a
        // control bar.
        switch (this.type) {
            case 0:
                float val = (float) animation.getAnimatedValue();
                GuideSetDefaultView gv = (GuideSetDefaultView) this.target;
                gv.movingView.setScaleX(val);
                gv.movingView.setScaleY(val);
                break;

            default:
                int val2 = (int) animation.getAnimatedValue();
                ControlBarView cb = (ControlBarView) this.target;
                cb.animatedValue = val2;
                cb.refresh();
                cb.invalidate();
                break;
        }
    }
}
