package com.veldedor.launcher.setting.pref;

import android.preference.Preference;

import com.veldedor.launcher.LauncherSetting;

/** Opens the action chooser of a gesture entry (pinch out is mode 1, rotate clockwise mode 2). */
final class LibrarySettingActivity$4 implements Preference.OnPreferenceClickListener {
    public final int mode;
    final BaseSettingActivity activity;

    public LibrarySettingActivity$4(BaseSettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.showAppChooserAcivity(activity, preference);
        return false;
    }
}
