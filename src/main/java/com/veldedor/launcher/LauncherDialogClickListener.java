/*
 * Forwards a dialog button press together with its Launcher. Mode 0 goes to
 * Launcher.onLauncherDialogClick, and any other mode goes to
 * Launcher.onLauncherDialogAlternateClick.
 */
package com.veldedor.launcher;

import android.content.DialogInterface;

public final class LauncherDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Launcher launcher;

    public LauncherDialogClickListener(Launcher launcher, int mode) {
        this.mode = mode;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                Launcher.onLauncherDialogClick(launcher, dialog);
                return;
            default:
                Launcher.onLauncherDialogAlternateClick(launcher, dialog);
                return;
        }
    }
}
