/*
 * Dispatches a tap by a fixed action code. Codes 0 and 1 each schedule their own lazily created
 * Cling$1 task after Launcher.SCALE_ANIMATION_DELAYED, and any other code opens all apps at once.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.view.View;

final class Launcher$42 implements View.OnClickListener {
    public final int clickAction;
    final Launcher launcher;
    private Cling$1 delayed0;
    private Cling$1 delayed1;

    public Launcher$42(Launcher launcher, int clickAction) {
        this.clickAction = clickAction;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        switch (clickAction) {
        case 0:
            // The runnable is created on the first tap and cached, so removeCallbacks on the next
            // tap finds the same instance and a burst of taps leaves a single pending run.
            Cling$1 o = delayed0 != null ? delayed0 : (delayed0 = new Cling$1(this, 9));
            Activity activity = this.launcher;
            activity.getWindow().getDecorView().getHandler().removeCallbacks(o);
            activity.getWindow().getDecorView().getHandler().postDelayed(o, Launcher.SCALE_ANIMATION_DELAYED);
            return;
        case 1:
            Cling$1 o1 = delayed1 != null ? delayed1 : (delayed1 = new Cling$1(this, 10));
            Activity activity1 = this.launcher;
            activity1.getWindow().getDecorView().getHandler().removeCallbacks(o1);
            activity1.getWindow().getDecorView().getHandler().postDelayed(o1, Launcher.SCALE_ANIMATION_DELAYED);
            return;
        // Any code other than 0 or 1, for example 2, skips the delay and calls showAllApps(true,
        // true) directly.
        default:
            this.launcher.showAllApps(true, true);
            return;
        }
    }
}
