/*
 * Click listener that, whatever its mode, opens the launcher's app chooser for the clicked
 * preference with the gesture settings activity as host, and leaves the click unconsumed.
 */
package com.veldedor.launcher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.veldedor.launcher.LauncherSetting;

final class ABCGestureAndButtonsPrefActivity$2 implements Preference.OnPreferenceClickListener {
    /**
     * Only chooses the branch; branch 0 and the default make the same call.
     */
    public final int mode;
    final ABCGestureAndButtonsPrefActivity activity;

    public ABCGestureAndButtonsPrefActivity$2(ABCGestureAndButtonsPrefActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0: {
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                LauncherSetting.showAppChooserAcivity(activity, preference);
                // False means the framework still passes the click on to onPreferenceTreeClick in
                // the host activity.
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
