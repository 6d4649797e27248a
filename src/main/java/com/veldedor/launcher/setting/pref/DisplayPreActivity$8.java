/*
 * Reacts to the color mode switch by keeping the new on or off value in the activity and saving it
 * as the automatic color mode setting.
 */
package com.veldedor.launcher.setting.pref;

import android.preference.Preference;

import com.veldedor.launcher.setting.data.SettingData;

final class DisplayPreActivity$8
        implements Preference.OnPreferenceChangeListener
{
    final DisplayPreActivity activity;

    public DisplayPreActivity$8(DisplayPreActivity displayPreActivity)
    {
        activity = displayPreActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj)
    {
        boolean flag = ((Boolean) (obj)).booleanValue();
        activity.mColorModeEnable = flag;
        SettingData.setColorModeAuto(activity, activity.mColorModeEnable);
        // Returning true lets the switch keep the new value.
        return true;
    }
}
