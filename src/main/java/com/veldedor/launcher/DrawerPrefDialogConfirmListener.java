/*
 * Dialog button listener that passes the dialog and its two stored ABCDrawerPrefActivity
 * references to saveLandscapeGridSize, ignoring which button was clicked.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.content.DialogInterface;

public final class DrawerPrefDialogConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final ABCDrawerPrefActivity prefActivity;

    public DrawerPrefDialogConfirmListener(ABCDrawerPrefActivity prefActivity, ABCDrawerPrefActivity abcDrawerPrefActivity) {
        this.prefActivity = prefActivity;
        this.activity = abcDrawerPrefActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ABCDrawerPrefActivity.saveLandscapeGridSize(this.prefActivity, this.activity, dialogInterface);
    }
}
