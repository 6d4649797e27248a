/*
 * Click listener that closes its dialog; the mode is stored, but the 0 branch and the default
 * branch both just dismiss, so every mode behaves the same.
 */
package com.veldedor.launcher;

import android.view.View;

import com.veldedor.launcher.dialog.MaterialDialog;

final class Launcher$10 implements View.OnClickListener {
    public final int mode;
    final MaterialDialog dialog;

    public Launcher$10(MaterialDialog materialDialog, int i) {
        mode=i;
        dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
