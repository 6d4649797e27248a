/*
 * Forwards a dialog button press, along with a preference and an activity, to one of two handlers.
 * Mode 0 casts settingActivity to LauncherSetting and calls onPreferenceDialogClick. Any other
 * mode casts it to DesktopPrefActivity and calls applyIconScale. settingActivity must be the
 * subclass its mode expects, or the cast throws.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.Preference;

import com.veldedor.launcher.setting.pref.BaseSettingActivity;
import com.veldedor.launcher.setting.pref.DesktopPrefActivity;

public final class PrefDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BaseSettingActivity settingActivity;
    public final Preference preference;
    public final Activity activity;

    /**
     * The activity argument arrives as a BaseSettingActivity but is stored, and passed to the
     * handlers, as a plain Activity.
     */
    public PrefDialogClickListener(BaseSettingActivity settingActivity, Preference preference, BaseSettingActivity activity, int mode) {
        this.mode = mode;
        this.settingActivity = settingActivity;
        this.preference = preference;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                Activity activity = this.activity;
                LauncherSetting.onPreferenceDialogClick((LauncherSetting) settingActivity, preference, activity, dialog);
                return;
            }
            default: {
                Activity activity = this.activity;
                DesktopPrefActivity.applyIconScale((DesktopPrefActivity) settingActivity, preference, activity, dialog);
                return;
            }
        }
    }
}
