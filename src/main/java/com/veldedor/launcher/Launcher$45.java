/*
 * Handles a long press by posting an OldUserCheckRunnable to the window's handler after
 * Launcher.SCALE_ANIMATION_DELAYED.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.view.View;

final class Launcher$45 implements View.OnLongClickListener {
    final Launcher launcher;

    public Launcher$45(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onLongClick(View view) {
        OldUserCheckRunnable action = new OldUserCheckRunnable(this, 0);
        Activity activity = this.launcher;
        activity.getWindow().getDecorView().getHandler().removeCallbacks(action);
        activity.getWindow().getDecorView().getHandler().postDelayed(action, Launcher.SCALE_ANIMATION_DELAYED);
        // Returning true marks the long press as consumed, so no click fires for the same press.
        return true;
    }
}
