/*
 * Routes a dialog button click by kind. Kind 0 confirms the SelectedOption target on a
 * CustomThemeActivity. Kind 1 asks ABCDrawerPrefActivity to save the portrait grid size. Any other
 * value goes to LauncherSetting.handleDialogClick. The activity and target are cast to whatever
 * each branch needs, so the constructor arguments must match the chosen kind or the cast throws
 * ClassCastException.
 */
package com.android.customization.picker.theme;

import android.app.Activity;
import android.content.DialogInterface;

import com.veldedor.launcher.ABCDrawerPrefActivity;
import com.veldedor.launcher.LauncherSetting;

import selection.SelectedOption;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final Activity activity;
    public final int kind;

    public DialogClickListener(Object target, int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        // kind selects which activity handles the dialog click
        switch(this.kind) {
            case 0:
                ((CustomThemeActivity)activity).onDialogConfirmed((SelectedOption) target);
                break;
            case 1:
                ABCDrawerPrefActivity settingsActivity = (ABCDrawerPrefActivity)activity;
                ABCDrawerPrefActivity.savePortraitGridSize(settingsActivity, (android.app.Activity)target, dialogInterface);
                break;
            default:
                LauncherSetting.handleDialogClick((LauncherSetting) activity, (Activity) target, dialogInterface);
                break;
        }
    }
}
