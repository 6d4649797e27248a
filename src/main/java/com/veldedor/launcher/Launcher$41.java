package com.veldedor.launcher;

import android.app.Activity;
import android.view.View;

/**
 * Click listener whose behaviour is picked by clickAction; 0 creates a folder from the dragged
 * views, any other value posts a delayed runnable.
 */
final class Launcher$41 implements View.OnClickListener {
    public final int clickAction;
    final Launcher launcher;
    private DragView$5 pendingRun;

    public Launcher$41(Launcher launcher, int clickAction) {
        this.clickAction = clickAction;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        switch (clickAction) {
        case 0:
            return;
        default:
            DragView$5 o = pendingRun != null ? pendingRun : (pendingRun = new DragView$5(this, 6));
            Activity activity = this.launcher;
            // Removing first means repeated taps within the delay restart the wait rather than
            // queueing several runs, since the same runnable instance is reused.
            activity.getWindow().getDecorView().getHandler().removeCallbacks(o);
            activity.getWindow().getDecorView().getHandler().postDelayed(o, Launcher.SCALE_ANIMATION_DELAYED);
        }
    }
}
