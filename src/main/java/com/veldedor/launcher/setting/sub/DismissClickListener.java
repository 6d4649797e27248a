/*
 * Click handler that only dismisses the dialog it was given; FootMenuDialogListener attaches it to
 * the promo dialog's close icon.
 */
package com.veldedor.launcher.setting.sub;

import android.view.View;

import com.veldedor.launcher.dialog.MaterialDialog;

final class DismissClickListener implements View.OnClickListener {
    final MaterialDialog dialog;

    public DismissClickListener(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
