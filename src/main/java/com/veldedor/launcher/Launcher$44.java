/*
 * Handles a tap according to its fixed action code. Code 0 posts a MultiActionRunnable, built once
 * per listener, after Launcher.SCALE_ANIMATION_DELAYED, and any other code calls the launcher's
 * onSearchRequested right away.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.view.View;

final class Launcher$44 implements View.OnClickListener {
    public final int clickAction;
    final Launcher launcher;
    /**
     * Built together with the listener, so the cancel in onClick always matches the instance
     * posted by an earlier tap.
     */
    private final MultiActionRunnable action = new MultiActionRunnable(this, 0);

    public Launcher$44(Launcher launcher, int clickAction) {
        this.clickAction = clickAction;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        switch (clickAction) {
        case 0:
            Activity activity = this.launcher;
            // Cancel-then-post keeps at most one pending action: every tap posts the same runnable.
            activity.getWindow().getDecorView().getHandler().removeCallbacks(action);
            activity.getWindow().getDecorView().getHandler().postDelayed(action, Launcher.SCALE_ANIMATION_DELAYED);
            return;
        default:
            this.launcher.onSearchRequested();
            return;
        }
    }
}
