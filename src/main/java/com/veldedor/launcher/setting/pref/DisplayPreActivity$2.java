/*
 * Applies the end time picked in a time dialog. It turns the hour and minute into text, shows that
 * on the time preference, saves it through SettingData, and copies it into the activity's cached
 * end time. When scheduled night mode is on and the current time falls inside the window, it also
 * switches night mode on and restarts the screen.
 */
package com.veldedor.launcher.setting.pref;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.sub.CustomTimePreference;

final class DisplayPreActivity$2
        implements TimePickerDialog.OnTimeSetListener
{
    final DisplayPreActivity activity;
    final CustomTimePreference preference;

    public DisplayPreActivity$2(DisplayPreActivity displayPreActivity, CustomTimePreference customTimePreference)
    {
        activity = displayPreActivity;
        preference = customTimePreference;
    }

    @Override
    public final void onTimeSet(TimePicker timepicker, int hourOfDay, int minute)
    {
        String time;
        // Minutes 0 to 9 are padded by hand, so hour 7, minute 5 gives "7:05"; the hour is never
        // padded.
        if (minute >= 0 && minute <= 9)
        {
            time = (new StringBuilder()).append(hourOfDay).append(":").append("0").append(minute).toString();
        } else
        {
            time = String.format(activity.getResources().getString(R.string.end_time), new Object[] {
                Integer.valueOf(hourOfDay), Integer.valueOf(minute)
            });
        }
        preference.setTime(time);
        SettingData.setNightModeEndTime(activity, time);
        // This has to run before isEffectiveTime below, because that method reads the cached end
        // time, not the stored one.
        DisplayPreActivity.setEndTime(activity, time);
        if (activity.isEffectiveTime() && SettingData.getNightModeRegularEnable(activity))
        {
            SettingData.setNightModeEnable(activity, true);
            activity.reStart();
        }
    }
}
