/*
 * Preference click handler with two roles chosen by mMode. Mode 0 opens a 24-hour time picker
 * seeded from the stored night-mode start time and hands the result to DisplayPreActivity$3. Any
 * other mode styles the dialog of a nested PreferenceScreen to match the host
 * LibrarySettingActivity: action bar, status bar, list dividers and background. It also makes the
 * home area dismiss that dialog. The activity and preference passed to the constructor must fit
 * the casts of the chosen mode.
 */
package com.veldedor.launcher.setting.pref;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.veldedor.launcher.LauncherSetting;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.sub.CustomTimePreference;
import com.veldedor.launcher.theme.ThemeUtil;
import com.veldedor.launcher.util.UIUtil;
import com.veldedor.launcher.R;

final class DisplayPreActivity$4
        implements Preference.OnPreferenceClickListener
{
    final BaseSettingActivity activity;
    /**
     * In mode 0 this holds the CustomTimePreference that the picker result updates; in other modes
     * it holds the PreferenceScreen whose dialog gets styled.
     */
    final Preference turnOnPreference;
    public final int mMode;

    public DisplayPreActivity$4(BaseSettingActivity baseSettingActivity, Preference preference, int i)
    {
        mMode = i;
        activity = baseSettingActivity;
        turnOnPreference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        Preference preference1 = turnOnPreference;
        BaseSettingActivity basesettingactivity = activity;
        int i = -1;
        switch (mMode)
        {
            case 0:
            {
                int defaultMode = DisplayPreActivity.DEFAULT_MODE;
                DisplayPreActivity displayPreActivity = (DisplayPreActivity) basesettingactivity;
                // The stored start time must be hour:minute text, for example "21:30" gives hour
                // 21 and minute 30, or parsing fails.
                String[] times = SettingData.getNightModeStartTime(displayPreActivity).split(":");
                int hour = Integer.valueOf(times[0]);
                int minute = Integer.valueOf(times[1]);
                int theme = displayPreActivity.isNightMode ? R.style.time_picker_night : R.style.time_picker_day;
                // The last argument true makes the picker use 24-hour mode, which matches the hour
                // range 0 to 23 used by the stored text.
                new TimePickerDialog(displayPreActivity, theme,
                        new DisplayPreActivity$3(displayPreActivity, (CustomTimePreference) preference1), hour,
                        minute, true).show();
                // Returning true marks the click as handled.
                return true;
            }

            default:
            {
                LibrarySettingActivity settingActivity = (LibrarySettingActivity) basesettingactivity;
                PreferenceScreen screen = (PreferenceScreen) preference1;
                // The dialog is read from the screen several times below, so the screen must
                // already have its dialog when this runs.
                ActionBar actionBar = screen.getDialog().getActionBar();
                Context context = screen.getDialog().getContext();
                if (actionBar != null)
                {
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowHomeEnabled(false);
                }
                int colorPrimary = ThemeUtil.getColorPrimary(settingActivity);
                // In night mode the action bar takes the theme's primary color. In day mode the
                // color depends on mModel: normal and ios share one fixed color, s10 uses
                // theme_blue_dark, and any other model leaves the background unchanged.
                if (actionBar != null)
                {
                    boolean isNightMode = settingActivity.isNightMode;
                    if (!isNightMode)
                    {
                        colorPrimary = -856074;
                    }
                    if (!isNightMode)
                    {
                        switch (settingActivity.mModel)
                        {
                            case "launcher_model_normal":
                            case "launcher_model_ios":
                                actionBar.setBackgroundDrawable(new ColorDrawable(-856074));
                                break;
                            case "launcher_model_s10":
                                actionBar.setBackgroundDrawable(new ColorDrawable(settingActivity.getResources().getColor(R.color.theme_blue_dark)));
                                break;
                            default:
                                break;
                        }
                    } else
                    {
                        actionBar.setBackgroundDrawable(new ColorDrawable(colorPrimary));
                    }
                }
                int statusBarColor = ThemeUtil.getColorPrimary(settingActivity);
                // Maps the model name to 0, 1 or 2. For any other model i stays -1, so the switch
                // below sets no status bar color.
                switch (settingActivity.mModel)
                {
                    case "launcher_model_normal":
                        i = 0;
                        break;
                    case "launcher_model_ios":
                        i = 1;
                        break;
                    case "launcher_model_s10":
                        i = 2;
                        break;
                    default:
                        break;
                }
                // Example: mModel "launcher_model_s10" in day mode gives i = 2, so the status bar
                // takes theme_blue_dark. In night mode every known model keeps the theme's primary
                // color.
                switch (i)
                {
                    case 0:
                    case 1:
                    {
                        if (!settingActivity.isNightMode)
                        {
                            statusBarColor = -856074;
                        }
                        CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                        UIUtil.trySetNotificationBarColor(screen.getDialog().getWindow(), statusBarColor);
                        break;
                    }
                    case 2:
                    {
                        if (!settingActivity.isNightMode)
                        {
                            statusBarColor = settingActivity.getResources().getColor(R.color.theme_blue_dark);
                        }
                        CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                        UIUtil.trySetNotificationBarColor(screen.getDialog().getWindow(), statusBarColor);
                        break;
                    }
                    default:
                        break;
                }
                if (!settingActivity.isNightMode && (settingActivity.mModel.equals("launcher_model_normal")
                        || settingActivity.mModel.equals("launcher_model_ios")))
                {
                    Window window = screen.getDialog().getWindow();
                    // light status bar icons on the light background
                    int visibility = window.getDecorView().getWindowSystemUiVisibility() | 0x2000;
                    window.getDecorView().setSystemUiVisibility(visibility);
                }
                Dialog dialog = screen.getDialog();
                ListView listView = (ListView) dialog.findViewById(android.R.id.list);
                if (listView != null)
                {
                    // Every model except ios loses its left and right list padding; the ios model
                    // keeps whatever padding the list has.
                    if (!settingActivity.mModel.equals("launcher_model_ios"))
                    {
                        listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
                    }
                    if (Utilities.IS_IOS_LAUNCHER)
                    {
                        boolean flag1 = SettingData.getNightModeEnable(settingActivity);
                        // The screen must have a key here, since equals is called on it directly;
                        // the "gesture" screen gets its own divider drawables.
                        boolean flag2 = screen.getKey().equals("gesture");
                        // The night or day choice reads the saved setting again rather than the
                        // activity's isNightMode field.
                        if (flag1)
                        {
                            Resources resources = settingActivity.getResources();
                            if (flag2)
                            {
                                listView.setDivider(resources.getDrawable(R.drawable.list_divider_night_gesture));
                            } else
                            {
                                listView.setDivider(resources.getDrawable(R.drawable.list_divider_night));
                            }
                            listView.setBackgroundColor(-15263977);
                        } else
                        {
                            Resources resources = settingActivity.getResources();
                            if (flag2)
                            {
                                listView.setDivider(resources.getDrawable(R.drawable.list_days_night_gesture));
                            } else
                            {
                                listView.setDivider(resources.getDrawable(R.drawable.list_days_night));
                            }
                            listView.setBackgroundColor(-856074);
                        }
                        listView.setDividerHeight(1);
                    } else
                    if (SettingData.getNightModeEnable(context))
                    {
                        listView.setDivider(new ColorDrawable(ContextCompat.getColor(context, R.color.pref_night_gray)));
                        listView.setDividerHeight(1);
                        listView.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.pref_night_black)));
                    }
                }
                View homeView = dialog.findViewById(android.R.id.home);
                if (homeView != null)
                {
                    // Action 1 makes the shared click handler dismiss this dialog instead of
                    // finishing an activity.
                    DisplayPreActivity$1 dismissListener = new DisplayPreActivity$1(dialog, 1);
                    ViewParent parent = homeView.getParent();
                    // When the home icon sits in a FrameLayout, the listener goes on its
                    // grandparent if that is a LinearLayout and on the FrameLayout otherwise, so
                    // the whole visible home area responds. Otherwise it goes on the icon itself.
                    if (parent instanceof FrameLayout)
                    {
                        homeView = (ViewGroup) parent.getParent();
                        if (!(homeView instanceof LinearLayout))
                        {
                            ((FrameLayout) parent).setOnClickListener(dismissListener);
                        } else
                        {
                            homeView.setOnClickListener(dismissListener);
                        }
                    } else
                    {
                        homeView.setOnClickListener(dismissListener);
                    }
                }
                dialog.setOnKeyListener(new LibrarySettingActivity$6());
                // Returning false reports the click as not consumed, so normal handling of the
                // preference click goes on.
                return false;
            }
        }
    }
}
