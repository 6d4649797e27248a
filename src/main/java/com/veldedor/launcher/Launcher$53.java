/*
 * Waits for the first draw of the workspace view tree. It then schedules the launcher's post-draw
 * runnable 500 ms later and posts a type 4 Launcher$57 task that removes this listener.
 */
package com.veldedor.launcher;

import android.view.ViewTreeObserver;

final class Launcher$53 implements ViewTreeObserver.OnDrawListener {
    final Launcher launcher;
    private boolean mStarted;

    public Launcher$53(Launcher launcher) {
        this.launcher = launcher;
        mStarted = false;
    }

    @Override
    public final void onDraw() {
        // Draws can repeat before the removal task runs, and this flag keeps the post-draw work
        // scheduled at most once per listener.
        if (mStarted) return;
        mStarted = true;

        if(launcher.mWorkspace != null) {
            launcher.mWorkspace.postDelayed(Launcher.getPostDrawRunnable(launcher),500L);

            // detach this listener after the first frame
            launcher.mWorkspace.post(new Launcher$57(4, this, this));
        }
    }
}
