/*
 * Routes a dialog button press by mode. Mode 0 passes the Launcher and dialog to
 * Launcher.onHelpDialogConfirm, and mode 1 passes the LauncherSetting and dialog to
 * LauncherSetting.onConfirmDialogClick. Any other mode stops a UserFonts scan and dismisses the
 * dialog. target must have the type its mode expects.
 */
package com.veldedor.launcher;

import android.content.DialogInterface;

import com.veldedor.launcher.data.UserFonts;

public final class GenericClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public GenericClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                Launcher.onHelpDialogConfirm((Launcher) target, dialog);
                return;
            case 1:
                LauncherSetting.onConfirmDialogClick((LauncherSetting) target, dialog);
                return;
            default: {
                ((UserFonts) target).StopScaning();
                dialog.dismiss();
                return;
            }
        }
    }
}
