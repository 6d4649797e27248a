/*
 * Click listener tied to one captured preference screen; every click runs LauncherSetting's
 * initDialogActionBar on it and leaves the click unconsumed.
 */
package com.veldedor.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

final class LauncherSetting$94 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;
    final PreferenceScreen val$control_center;
    public final int val$mode;

    /**
     * The mode is stored but, as the switch below shows, does not change the behavior.
     */
    public LauncherSetting$94(LauncherSetting setting, PreferenceScreen preferenceScreen, int i) {
        this.val$mode = i;
        this.this$0 = setting;
        this.val$control_center = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceScreen val$control_center = this.val$control_center;
        LauncherSetting this$0 = this.this$0;
        // All three arms are identical, so any mode value gives the same result.
        switch (this.val$mode) {
            case 0:
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                this$0.initDialogActionBar(val$control_center);
                return false;
            case 1:
                CheckBoxPreference mMissedCallCount2 = LauncherSetting.mMissedCallCount;
                this$0.initDialogActionBar(val$control_center);
                return false;
            default:
                CheckBoxPreference mMissedCallCount3 = LauncherSetting.mMissedCallCount;
                this$0.initDialogActionBar(val$control_center);
                return false;
        }
    }
}
