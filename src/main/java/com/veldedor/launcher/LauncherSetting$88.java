/*
 * Click listener that takes one of two actions on a captured preference, chosen by a mode number.
 * Modes 0 and 1 run LauncherSetting's initDialogActionBar on it as a screen. Any other mode copies
 * a checkbox's state into the show-search-bar setting.
 */
package com.veldedor.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.veldedor.launcher.setting.data.SettingData;

final class LauncherSetting$88 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;
    final Preference val$desktop;
    public final int val$mode;

    /**
     * Mode decides how the captured preference is treated, so the caller must pair it with the
     * right preference type.
     */
    public LauncherSetting$88(LauncherSetting setting, Preference preference, int i) {
        this.val$mode = i;
        this.this$0 = setting;
        this.val$desktop = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting this$0 = this.this$0;
        Preference val$desktop = this.val$desktop;
        switch (this.val$mode) {
            case 0:
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                // The cast means modes 0 and 1 need the captured preference to be a
                // PreferenceScreen, or the click throws ClassCastException.
                this$0.initDialogActionBar((PreferenceScreen) val$desktop);
                return false;
            case 1:
                CheckBoxPreference mMissedCallCount2 = LauncherSetting.mMissedCallCount;
                this$0.initDialogActionBar((PreferenceScreen) val$desktop);
                return false;
            default:
                // Android's checkbox click handling toggles the box before this listener runs, so
                // isChecked already holds the new state that gets saved.
                if (((CheckBoxPreference) val$desktop).isChecked()) {
                    SettingData.setShowSearchBar(this$0, true);
                } else {
                    SettingData.setShowSearchBar(this$0, false);
                }
                return false;
        }
    }
}
