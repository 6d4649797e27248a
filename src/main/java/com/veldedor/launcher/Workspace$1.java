/*
 * Runnable whose fixed mode picks one of three workspace tasks: mode 0 asks the launcher's model
 * to bind its remaining synchronous pages, mode 1 resets the dock gesture state and rebuilds the
 * dock gestures dialog, and every other mode shows the workspace's quick-action popup if one
 * exists.
 */
package com.veldedor.launcher;

import android.app.Dialog;

import com.veldedor.launcher.widget.QuickAction;

final class Workspace$1 implements Runnable {
    public final int mode;
    final Workspace workspace;

    public Workspace$1(Workspace workspace, int mode) {
        this.mode = mode;
        this.workspace = workspace;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        Workspace workspace = this.workspace;
        switch (mode) {
            case 0:
                workspace.mLauncher.getModel().bindRemainingSynchronousPages();
                return;
            case 1:
                workspace.mLauncher.dockGesturesInfo.setRestartDockUporDonw();
                DockGesturesInfo dockGesturesInfo = workspace.mLauncher.dockGesturesInfo;
                Dialog alertDialog = dockGesturesInfo.mAlertDialog;
                // The dialog is rebuilt only if one exists and is showing; otherwise the reset
                // still happens but no dialog opens.
                if (alertDialog != null && alertDialog.isShowing()) {
                    dockGesturesInfo.mAlertDialog.dismiss();
                    dockGesturesInfo.mAlertDialog = null;
                    dockGesturesInfo.showDockGesturesDialog();
                }
                return;
            default:
                QuickAction quickAction = workspace.mQuickAction;
                if (quickAction != null) {
                    quickAction.show();
                    return;
                }
                return;
        }
    }
}
