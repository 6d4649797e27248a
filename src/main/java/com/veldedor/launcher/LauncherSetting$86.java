/*
 * Click listener for a settings preference screen: on each click it runs the owning
 * LauncherSetting's initDialogActionBar on the screen it captured at construction, then lets the
 * framework carry on.
 */
package com.veldedor.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$86 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;
    final PreferenceScreen common;

    public LauncherSetting$86(LauncherSetting setting, PreferenceScreen preferenceScreen) {
        this.this$0 = setting;
        this.common = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
        this.this$0.initDialogActionBar(common);
        // Returning false leaves the click unconsumed, so Android's own click handling for the
        // preference still runs.
        return false;
    }
}
