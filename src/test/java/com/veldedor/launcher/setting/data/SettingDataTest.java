package com.veldedor.launcher.setting.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings store: the hidden apps, read from the app picker's JSON. */
@RunWith(RobolectricTestRunner.class)
public class SettingDataTest {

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
