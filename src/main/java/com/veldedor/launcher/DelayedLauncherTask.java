/*
 * Runnable that runs one of two deferred calls depending on mode: leaving spring-loaded drag mode
 * on a Launcher, or loading default favorites on a LauncherProvider. The target must be the type
 * that matches mode.
 */
package com.veldedor.launcher;

import android.content.ComponentCallbacks2;

final class DelayedLauncherTask implements Runnable {

    public final int mode;
    final int resultCode;
    final ComponentCallbacks2 target;

    public DelayedLauncherTask(ComponentCallbacks2 componentCallbacks2, int i, int i2) {
        // The third constructor argument becomes mode and the second becomes resultCode. Mode 0
        // selects the Launcher call and any other value selects the provider call.
        this.mode = i2;
        this.target = componentCallbacks2;
        this.resultCode = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((Launcher) this.target).exitSpringLoadedDragModeDelayed(this.resultCode != 0, false);
                return;
            default:
                ((LauncherProvider) this.target).loadDefaultFavoritesIfNecessary(this.resultCode, null);
                return;
        }
    }
}
