/*
 * Callbacks for a view taking part in a launcher transition: prepare, start, step with a progress
 * value, and end.
 */
package com.veldedor.launcher;

interface LauncherTransitionable {
    void onLauncherTransitionEnd(Launcher l, boolean animToWorkspace, boolean showWallpaper);

    void onLauncherTransitionPrepare(Launcher l, boolean animToWorkspace, boolean showWallpaper);

    void onLauncherTransitionStart(Launcher l, boolean animToWorkspace, boolean showWallpaper);

    void onLauncherTransitionStep(float t);
}
