/*
 * Preference click listener that starts app sharing through UIUtil.shareApp, with the stored
 * LauncherSetting as context.
 */
package com.veldedor.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.veldedor.launcher.util.UIUtil;

public final class ShareAppPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final LauncherSetting settings;

    public ShareAppPreferenceClickListener(LauncherSetting launcherSetting) {
        this.settings = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
        LauncherSetting settings = this.settings;
        settings.getClass();
        UIUtil.shareApp(settings);
        // Returning true marks the click handled, so the preference's default click behavior does
        // not run.
        return true;
    }
}
