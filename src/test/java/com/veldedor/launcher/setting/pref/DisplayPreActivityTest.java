/*
 * Robolectric tests of DisplayPreActivity's night mode: the manual switch, the scheduled window
 * checked through isEffectiveTime, and the time pickers. The picker listeners are built directly
 * and called with onTimeSet, as a user's pick would call them. Start and end times are stored as
 * strings, through SettingData or the default shared preferences, and each activity that is set up
 * reads them again. That is why several checks build a new activity after changing the stored
 * times.
 */
package com.veldedor.launcher.setting.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.veldedor.launcher.LauncherSettingTest;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DisplayPreActivityTest {

    /**
     * Returns a copy of c moved by addMinutes, as "hour:minute" in 24-hour form with no zero
     * padding, so 9:05 reads "9:5". The clone leaves c unchanged, and Calendar carries over
     * midnight, so 23:50 plus 30 gives "0:20".
     */
    private static String at(Calendar c, int addMinutes) {
        Calendar t = (Calendar) c.clone();
        t.add(Calendar.MINUTE, addMinutes);
        return t.get(Calendar.HOUR_OF_DAY) + ":" + t.get(Calendar.MINUTE);
    }

    @Test
    public void nightModeSwitchTurnsItOnAndRebuildsTheScreenDark() {
        DisplayPreActivity display = Robolectric.setupActivity(DisplayPreActivity.class);
        // A new screen starts with night mode off and the colour mode entry enabled.
        assertFalse(display.isNightMode);
        assertTrue(display.findPreference("pref_color_mode_enable").isEnabled());

        LauncherSettingTest.tap(display, "pref_display_dark_mode");
        assertTrue(SettingData.getNightModeEnable(display));
        // Turning night mode on finishes the screen and starts it again; the intent for that
        // restart is read below.
        assertTrue(display.isFinishing());
        Intent again = shadowOf(display).getNextStartedActivity();
        assertEquals(DisplayPreActivity.class.getName(), again.getComponent().getClassName());

        // The restart intent is set up as a new activity so that the theme it applies can be
        // checked.
        DisplayPreActivity dark = Robolectric.buildActivity(DisplayPreActivity.class, again).setup().get();
        assertTrue(dark.isNightMode);
        android.util.TypedValue background = new android.util.TypedValue();
        dark.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // A luminance below 0.5 counts the resolved window background as dark.
        assertTrue(android.graphics.Color.luminance(background.data) < 0.5f);
        // color mode can't be changed while night mode is on
        assertFalse(dark.findPreference("pref_color_mode_enable").isEnabled());
    }

    @Test
    public void theScheduleTurnsNightModeOnOnlyInsideItsWindow() {
        // Windows are built from the current time, so the outcome does not depend on when the test
        // runs.
        Calendar now = Calendar.getInstance();
        // a window that ended an hour ago: switching the schedule on leaves night mode off
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_night_mode_start_time", at(now, -120))
                .putString("pref_night_mode_end_time", at(now, -60)).commit();
        DisplayPreActivity display = Robolectric.setupActivity(DisplayPreActivity.class);
        // With a start two hours ago and an end one hour ago, now is an hour past the window.
        assertFalse(display.isEffectiveTime());
        // The first tap turns the schedule on, and the stored schedule flag stays on for the rest
        // of the test.
        LauncherSettingTest.tap(display, "pref_display_dark_mode_regular");
        assertTrue(SettingData.getNightModeRegularEnable(display));
        assertFalse(SettingData.getNightModeEnable(display));
        // nor does an end time picked then that leaves now outside the window
        Calendar end = (Calendar) now.clone();
        end.add(Calendar.MINUTE, -90);
        // The end time picker's listener is called with an end 90 minutes ago. The start is still
        // two hours ago, so the 30-minute window still ends before now.
        new DisplayPreActivity$2(display, (com.veldedor.launcher.setting.sub.CustomTimePreference) display.findPreference(
                "pref_night_mode_end_time")).onTimeSet(null, end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
        assertFalse(SettingData.getNightModeEnable(display));

        // equal start and end make an empty window
        display.findPreference("pref_night_mode_start_time");
        // Both ends get the same hour and minute, so the new screen is expected to find no time
        // inside the window.
        SettingData.setNightModeStartTime(display, "8:00");
        SettingData.setNightModeEndTime(display, "8:00");
        assertFalse(Robolectric.setupActivity(DisplayPreActivity.class).isEffectiveTime());

        // a window around now, even one that runs past midnight, turns it on
        SettingData.setNightModeStartTime(display, at(now, -30));
        SettingData.setNightModeEndTime(display, at(now, 30));
        DisplayPreActivity inside = Robolectric.setupActivity(DisplayPreActivity.class);
        // A start 30 minutes ago and an end 30 minutes ahead cover now even when they straddle
        // midnight, because at() wraps both ends.
        assertTrue(inside.isEffectiveTime());
        // the schedule switched off and on again there turns night mode on
        LauncherSettingTest.tap(inside, "pref_display_dark_mode_regular");
        LauncherSettingTest.tap(inside, "pref_display_dark_mode_regular");
        assertTrue(SettingData.getNightModeEnable(inside));
        // A start after the end makes a window that runs past midnight, from an hour ahead round
        // to 30 minutes ahead. Only that half hour is left out, so now is inside.
        SettingData.setNightModeStartTime(display, at(now, 60));
        SettingData.setNightModeEndTime(display, at(now, 30));
        assertTrue(Robolectric.setupActivity(DisplayPreActivity.class).isEffectiveTime());
        // A start 30 minutes ago and an end an hour ago wrap the same way, leaving out only the
        // half hour between them.
        SettingData.setNightModeStartTime(display, at(now, -30));
        SettingData.setNightModeEndTime(display, at(now, -60));
        assertTrue(Robolectric.setupActivity(DisplayPreActivity.class).isEffectiveTime());
    }

    @Test
    public void aPickedEndTimeIsStoredAndShown() {
        DisplayPreActivity display = Robolectric.setupActivity(DisplayPreActivity.class);
        // The end time shown before any pick.
        assertEquals("7:00", display.findPreference("pref_night_mode_end_time").getSummary().toString());
        new DisplayPreActivity$2(display,
                (com.veldedor.launcher.setting.sub.CustomTimePreference) display.findPreference("pref_night_mode_end_time"))
                .onTimeSet(null, 6, 5);
        // The hour is kept as given and the minutes are padded to two digits, so 6 and 5 store
        // "6:05", and the summary shows the same string.
        assertEquals("6:05", SettingData.getNightModeEndTime(display));
        assertEquals("6:05", display.findPreference("pref_night_mode_end_time").getSummary().toString());
    }

    /** A start time picked while the phone is in Arabic reads in the digits of the language the phone is switched to. */
    @Test
    public void aTimePickedInArabicReadsInEnglishDigitsAfterTheLanguageChanges() {
        // The Arabic qualifier is set before the screen is built, so the pick happens under that
        // locale.
        RuntimeEnvironment.setQualifiers("ar");
        org.robolectric.android.controller.ActivityController<DisplayPreActivity> display =
                Robolectric.buildActivity(DisplayPreActivity.class).setup();
        // The start time picker's listener, called with 22:30.
        new DisplayPreActivity$3(display.get(),
                (com.veldedor.launcher.setting.sub.CustomTimePreference) display.get().findPreference("pref_night_mode_start_time"))
                .onTimeSet(null, 22, 30);
        RuntimeEnvironment.setQualifiers("en");
        // recreate rebuilds the screen under English, and the new screen reads the stored start
        // time again for its summary.
        display.recreate();
        assertEquals("22:30", display.get().findPreference("pref_night_mode_start_time").getSummary().toString());
    }
}
