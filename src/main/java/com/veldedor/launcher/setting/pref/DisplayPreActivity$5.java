package com.veldedor.launcher.setting.pref;

import android.app.TimePickerDialog;
import android.preference.Preference;

import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.sub.CustomTimePreference;

/**
 * Opens the end time picker, seeded with the stored end time in "H:mm" form.
 */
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
        String[] times = SettingData.getNightModeEndTime(settingActivity).split(":");
        int hour = Integer.valueOf(times[0]);
        int minute = Integer.valueOf(times[1]);
        int theme;
        // The same theme pair as the start picker keeps both dialogs consistent with night mode.
        if (settingActivity.isNightMode)
        {
            theme = 2132017560;
        } else
        {
            theme = 2132017559;
        }
        new TimePickerDialog(activity, theme, new DisplayPreActivity$2(activity, turnOffPreference), hour, minute,
                true).show();
        // Consumes the click, so the preference's own handling is skipped.
        return true;
    }
}
