package com.veldedor.launcher.setting.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings store: its defaults, and values shared with the preference screens by key. */
@RunWith(RobolectricTestRunner.class)
public class SettingDataTest {

    @Test
    public void defaultsBeforeAnythingIsSaved() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(5, SettingData.getDesktopGridRow(context));
        assertEquals(4, SettingData.getDesktopGridColumn(context));
        assertEquals("22:00", SettingData.getNightModeStartTime(context));
        assertEquals("7:00", SettingData.getNightModeEndTime(context));
        assertFalse(SettingData.getNightModeEnable(context));
        assertEquals(SettingData.LAUNCHER_MODEL_NORMAL, SettingData.getLauncherModel(context));
    }

    @Test
    public void savedValuesAreReadUnderThePreferenceScreensKeys() {
        Context context = RuntimeEnvironment.getApplication();
        SettingData.setNightModeEnable(context, true);
        SettingData.setHideAppsJson(context, "[\"a\"]", true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_night_mode_enable", false));
        assertEquals("[\"a\"]", SettingData.getPrivateFolderAppsJson(context));
        assertEquals("the hidden apps are kept apart from the private folder", "", SettingData.getHideAppsJson(context));

        // A list preference stores its entry as a string; a bad entry falls back to the default.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_desktop_horizontal_margin", "2")
                .putString("pref_desktop_vertical_margin", "wide").commit();
        assertEquals(2, SettingData.getDesktopHorizontalMargin(context));
        assertEquals(0, SettingData.getDesktopVerticalMargin(context));
    }

    @Test
    public void hiddenAppsAreReadFromThePickersJson() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(SettingData.getHideApps(context).isEmpty());
        SettingData.setHideAppsJson(context, "[{\"cn\":\"com.a/com.a.Main\",\"user\":0}]", false);
        SettingData.setHideAppsJson(context, "[{\"cn\":\"com.b/com.b.Main\",\"user\":0}]", true);
        assertEquals("com.a", SettingData.getHideApps(context).get(0).getPackageName());
        assertEquals(2, SettingData.getHideAndPFolderApps(context).size());
        SettingData.setHideAppsJson(context, "not json", false);
        assertTrue(SettingData.getHideApps(context).isEmpty());
    }
}
