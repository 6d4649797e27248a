/*
 * Click listener bound to a captured preference screen and a mode number. On each click it asks
 * the owning LauncherSetting to run initDialogActionBar on that screen.
 */
package com.veldedor.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$87 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;
    public final int val$mode;
    final PreferenceScreen val$notificationCenter;

    /**
     * The mode value is stored but chooses nothing in the switch below.
     */
    public LauncherSetting$87(LauncherSetting setting, PreferenceScreen preferenceScreen, int i) {
        this.val$mode = i;
        this.this$0 = setting;
        this.val$notificationCenter = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceScreen val$notificationCenter = this.val$notificationCenter;
        LauncherSetting this$0 = this.this$0;
        // Both arms do the same thing, so any mode value, including unexpected ones, ends in
        // initDialogActionBar on the captured screen.
        switch (this.val$mode) {
            case 0:
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                this$0.initDialogActionBar(val$notificationCenter);
                return false;
            default:
                CheckBoxPreference mMissedCallCount2 = LauncherSetting.mMissedCallCount;
                this$0.initDialogActionBar(val$notificationCenter);
                return false;
        }
    }
}
