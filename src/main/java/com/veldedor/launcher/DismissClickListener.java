/*
 * Dismisses the dialog a button belongs to. Every action id, including the default case, takes the
 * same dismiss path, so neither the id nor the clicked button index changes the behavior.
 */
package com.veldedor.launcher;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public  final int actionId;

    public DismissClickListener(int someValue) {
        this.actionId = someValue;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (actionId) {
            case 0 -> {
                dialog.dismiss();
            }
            case 1 -> {
                dialog.dismiss();
            }
            default -> {
                dialog.dismiss();
            }
        }
    }
}
