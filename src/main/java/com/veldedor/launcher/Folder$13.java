/*
 * Runs one of three launcher tasks on a thread, chosen by the branch number. Branch 0 enters
 * spring-loaded mode and closes any open folder while a drag is in progress. Branch 1 rebinds the
 * launcher's widget model. Any other branch brings the loading layout to the front.
 */
package com.veldedor.launcher;

final class Folder$13 implements Runnable {
    public final int branch;
    final Launcher launcher;
    public Folder$13(Launcher launcher, int i) {
        branch = i;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        switch(branch) {
            case 0:
            {
                Launcher launcher = this.launcher;
                // Does nothing when no drag is in progress by the time the task runs.
                if (launcher.getDragController().isDragging()) {
                    // Go into spring loaded mode
                    launcher.enterSpringLoadedDragMode();

                    // If folder is open, then close it
                    launcher.closeFolder$2();
                }
            }
            break;
            case 1:
            {
                Launcher launcher = this.launcher;
                launcher.bindWidgetsModel(launcher.mWidgetsModel);
            }
            break;
            default:
                launcher.mChayeLoadingLayout.bringToFront();
        }
    }

}
