/*
 * Click listener that, whatever its mode, opens the launcher's app chooser for the clicked
 * preference with the gesture settings activity as host, then reports the click as not consumed.
 */
package com.veldedor.launcher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.veldedor.launcher.LauncherSetting;

final class ABCGestureAndButtonsPrefActivity$1 implements Preference.OnPreferenceClickListener {
    /**
     * Picks a switch branch; mode 0 and every other value lead to the same chooser call.
     */
    public final int mode;
    final ABCGestureAndButtonsPrefActivity activity;

    public ABCGestureAndButtonsPrefActivity$1(ABCGestureAndButtonsPrefActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0: {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                LauncherSetting.showAppChooserAcivity(activity, preference);
                // Returning false lets the preference framework carry on to the host's
                // onPreferenceTreeClick, so both run for one tap.
                return false;
            }
            default: {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                LauncherSetting.showAppChooserAcivity(activity, preference);
                return false;
            }
        }
    }
}
