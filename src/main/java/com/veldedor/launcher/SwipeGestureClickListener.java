/*
 * Turns on the swipe-down gesture from a dialog button. It sets Workspace.mSwipeGestureOn, saves
 * "1" for pref_guesture_swipe_down through SettingData and checks the swipe-down preference. When
 * a second preference is given, it also unchecks and disables that one before the dialog closes.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.veldedor.launcher.setting.data.SettingData;

public final class SwipeGestureClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final CheckBoxPreference swipeDownPref;
    public final CheckBoxPreference disablePref;

    public SwipeGestureClickListener(LauncherSetting activity, CheckBoxPreference swipeDownPref, CheckBoxPreference disablePref) {
        this.activity = activity;
        this.swipeDownPref = swipeDownPref;
        this.disablePref = disablePref;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
        Workspace.mSwipeGestureOn = true;
        SettingData.setGuestureAction(activity, "pref_guesture_swipe_down", "1");
        swipeDownPref.setChecked(true);
        CheckBoxPreference disablePref = this.disablePref;
        // disablePref may be null, in which case only the swipe-down setting changes.
        if (disablePref != null) {
            disablePref.setEnabled(false);
            disablePref.setChecked(false);
        }
        dialog.dismiss();
    }
}
