/*
 * Dialog button handler that removes all folder items, closes the open folder and then dismisses
 * the dialog, whichever button was pressed.
 */
package com.veldedor.launcher;

import android.content.DialogInterface;

final class ResetAndCloseFolderListener implements DialogInterface.OnClickListener {

    final Launcher launcher;

    public ResetAndCloseFolderListener(Launcher l) {
        this.launcher = l;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Launcher.removeAllFolderItems(launcher);
        launcher.closeFolder();
        dialog.dismiss();
    }
}
