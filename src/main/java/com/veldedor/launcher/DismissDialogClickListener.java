/*
 * Click listener that dismisses the held dialog. mode is stored, but both branches of the switch
 * dismiss the dialog the same way.
 */
package com.veldedor.launcher;

import android.view.View;

import com.veldedor.launcher.dialog.MaterialDialog;

final class DismissDialogClickListener implements View.OnClickListener {

    public final int mode;
    final MaterialDialog dialog;

    public DismissDialogClickListener(MaterialDialog materialDialog, int i) {
        this.mode = i;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
