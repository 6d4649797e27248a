/*
 * Preference click listener that asks the stored LauncherSetting to set up the dialog action bar
 * for the stored PreferenceScreen.
 */
package com.veldedor.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

public final class InitDialogActionBarClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceScreen screen;
    public final LauncherSetting settings;

    public InitDialogActionBarClickListener(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.settings = launcherSetting;
        this.screen = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
        this.settings.initDialogActionBar(this.screen);
        // Returning false reports the click as unhandled, so the preference still runs its default
        // click behavior afterwards.
        return false;
    }
}
