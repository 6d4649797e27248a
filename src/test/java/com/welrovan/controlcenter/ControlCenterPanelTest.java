package com.welrovan.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;
import com.welrovan.sidebar.EyeProtectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The control centre panel as the launcher's receiver makes it: its toggles change their settings. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterPanelTest {

    @Test
    public void panelOpensAndItsTogglesChangeTheirSettings() {
        Launcher launcher = HomeHost.start().get();
        NotificationManager nm = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        launcher.getWindow().addContentView(panel, new android.view.ViewGroup.LayoutParams(-1, -1));
        panel.showPanelAnimated();
        shadowOf(Looper.getMainLooper()).idle();

        panel.doNotDisturbBox.performClick();
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, nm.getCurrentInterruptionFilter());
        assertTrue(launcher.getSharedPreferences("pref_control_center_prefernce", 0).getBoolean("pref_not_disturb_ios", false));

        assertFalse(panel.nightModeBox.isChecked());
        panel.nightModeBox.performClick();
        assertTrue(SettingData.getNightModeEnable(launcher));
        // A new panel shows the stored night mode.
        assertTrue(new ControlCenterPanel(launcher, false).nightModeBox.isChecked());

        // The phone row opens the eye protection screen.
        panel.findViewById(R.id.cs_phone_anim).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(EyeProtectionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void doNotDisturbWithoutPolicyAccessOpensTheAccessScreen() {
        Launcher launcher = HomeHost.start().get();
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        panel.doNotDisturbBox.performClick();
        assertFalse(panel.doNotDisturbBox.isChecked());
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS",
                shadowOf(launcher).getNextStartedActivity().getAction());
        assertFalse(launcher.getSharedPreferences("pref_control_center_prefernce", 0).getBoolean("pref_not_disturb_ios", false));
    }
}
