/*
 * Opens a 24-hour time picker for the night-mode end time. The picker starts at the stored end
 * time, uses a night or day picker style that follows the activity's isNightMode, and hands the
 * chosen time to DisplayPreActivity$2, which updates the given preference.
 */
package com.veldedor.launcher.setting.pref;

import android.app.TimePickerDialog;
import android.preference.Preference;

import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.sub.CustomTimePreference;
import com.veldedor.launcher.R;

final class DisplayPreActivity$5
        implements Preference.OnPreferenceClickListener
{
    final DisplayPreActivity activity;
    final CustomTimePreference turnOffPreference;

    public DisplayPreActivity$5(DisplayPreActivity displayPreActivity, CustomTimePreference customTimePreference)
    {
        activity = displayPreActivity;
        turnOffPreference = customTimePreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        int defaultMode = DisplayPreActivity.DEFAULT_MODE;
        BaseSettingActivity settingActivity = activity;
        // The stored end time must be hour:minute text. For example "7:05" splits into 7 and 5,
        // and Integer.valueOf reads "05" as 5.
        String[] times = SettingData.getNightModeEndTime(settingActivity).split(":");
        int hour = Integer.valueOf(times[0]);
        int minute = Integer.valueOf(times[1]);
        int theme;
        if (settingActivity.isNightMode)
        {
            theme = R.style.time_picker_night;
        } else
        {
            theme = R.style.time_picker_day;
        }
        new TimePickerDialog(activity, theme, new DisplayPreActivity$2(activity, turnOffPreference), hour, minute,
                true).show();
        // Returning true marks the click as handled.
        return true;
    }
}
