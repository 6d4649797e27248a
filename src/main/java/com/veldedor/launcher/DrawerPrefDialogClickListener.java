/*
 * Dialog button listener that hands the dialog, the stored preference and both stored activities
 * to ABCDrawerPrefActivity.saveIconScale, whichever button was clicked.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.Preference;

public final class DrawerPrefDialogClickListener implements DialogInterface.OnClickListener {
    public final Preference preference;
    public final Activity activity;
    public final ABCDrawerPrefActivity prefActivity;

    /**
     * The first argument becomes prefActivity and the third becomes activity; both must be
     * ABCDrawerPrefActivity instances.
     */
    public DrawerPrefDialogClickListener(ABCDrawerPrefActivity prefActivity, Preference preference, ABCDrawerPrefActivity abcDrawerPrefActivity) {
        this.prefActivity = prefActivity;
        this.preference = preference;
        this.activity = abcDrawerPrefActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ABCDrawerPrefActivity.saveIconScale(this.prefActivity, this.preference, this.activity, dialogInterface);
    }
}
