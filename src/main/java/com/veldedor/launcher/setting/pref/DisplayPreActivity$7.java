/*
 * Reacts to the scheduled dark mode switch. Turning it on while the current time is inside the
 * start-to-end window turns night mode on at once and restarts the screen; turning it off changes
 * nothing here.
 */
package com.veldedor.launcher.setting.pref;

import android.preference.Preference;

import com.veldedor.launcher.setting.data.SettingData;

final class DisplayPreActivity$7
        implements Preference.OnPreferenceChangeListener
{
    final DisplayPreActivity activity;

    public DisplayPreActivity$7(DisplayPreActivity displayPreActivity)
    {
        activity = displayPreActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj)
    {
        boolean flag = ((Boolean) (obj)).booleanValue();
        if (flag)
        {
            DisplayPreActivity displaypreactivity = activity;
            boolean flag1 = displaypreactivity.isEffectiveTime();
            if (flag1)
            {
                // mNightModeRegular changes only on this path, so turning the switch on outside
                // the window leaves the field as it was.
                activity.mNightModeRegular = flag;
                SettingData.setNightModeEnable(activity, true);
                activity.reStart();
            }
        }
        // Returning true lets the switch accept the new value in every case.
        return true;
    }
}
