package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.veldedor.launcher.setting.pref.DesktopPrefActivity;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.UIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import settings.ControlCenterButtonSetting;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherSettingTest {

    /** Taps the entry with the key in a preference list, as a user does. */
    public static void tap(PreferenceScreen screen, String key) {
        ListAdapter adapter = screen.getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof android.preference.Preference
                    && key.equals(((android.preference.Preference) item).getKey())) {
                screen.onItemClick(null, null, i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + key);
    }

    public static void tap(PreferenceActivity activity, String key) {
        tap(activity.getPreferenceScreen(), key);
    }

    @Test
    public void theLaunchersSettingsEntryOpensTheHubAndItsScreens() {
        Launcher launcher = HomeHost.start().get();
        ShortcutInfo entry = new ShortcutInfo();
        entry.intent = UIUtil.getIntent("com.veldedor.launcher", "launcher_setting");
        BubbleTextView view = new BubbleTextView(launcher);
        view.setTag(entry);
        launcher.onClick(view);

        Intent started = shadowOf(launcher).getNextStartedActivity();
        ResolveInfo target = launcher.getPackageManager().resolveActivity(started, 0);
        assertEquals(LauncherSetting.class.getName(), target.activityInfo.name);

        started.setClassName(launcher, target.activityInfo.name);
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class, started).setup().get();
        assertTrue(LauncherSetting.getInstance() == setting);
        tap(setting, "desktop");
        assertEquals(DesktopPrefActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aKeyOpensThatEntryAtOnce() {
        Activity launcher = HomeHost.start().get();
        LauncherSetting.startLauncherSetting(launcher, "pref_control_center", Boolean.TRUE);
        Intent started = shadowOf(launcher).getNextStartedActivity();

        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class, started).setup().get();
        PreferenceScreen controlCenter = (PreferenceScreen) setting.findPreference("pref_control_center");
        assertNotNull(controlCenter.getDialog());
        assertTrue(controlCenter.getDialog().isShowing());
        tap(controlCenter, "pref_control_center_button");
        assertEquals(ControlCenterButtonSetting.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // opened for the control center only, settings close with its entry
        controlCenter.getDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void homeStyleChoosesBetweenTheDrawerAndAllAppsOnTheDesktop() {
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        shadowOf(Looper.getMainLooper()).idle();
        RadioButton drawer = setting.getListView().findViewById(R.id.home_screen_style_drawer_button);
        assertTrue(drawer.isChecked());
        setting.getListView().findViewById(R.id.home_screen_style_desktop).performClick();
        assertTrue(SettingData.isDisableAllApps(setting));
        assertFalse(drawer.isChecked());
        drawer.performClick();
        assertFalse(SettingData.isDisableAllApps(setting));
    }

    @Test
    public void shareSendsTheStoreLinkOfTheLauncher() {
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        tap(setting, "pref_share");
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + setting.getPackageName()));
    }

    @Test
    public void setAsDefaultAsksForTheHomeAppAndShowsTheChoiceOnReturn() {
        org.robolectric.android.controller.ActivityController<LauncherSetting> controller =
                Robolectric.buildActivity(LauncherSetting.class).setup();
        LauncherSetting setting = controller.get();
        android.preference.CheckBoxPreference entry =
                (android.preference.CheckBoxPreference) setting.findPreference("pref_set_default_launcher");
        assertTrue(entry.isChecked()); // the launcher is the only home here
        tap(setting, "pref_set_default_launcher");
        assertFalse(entry.isChecked());

        Intent home = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // the empty reset home is switched off again once the chooser is asked for
        assertEquals(android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                setting.getPackageManager().getComponentEnabledSetting(new android.content.ComponentName(
                        setting, com.veldedor.launcher.setting.sub.HomeReset.class)));

        // back from the chooser, the entry shows what the system now has
        controller.pause().resume();
        assertTrue(entry.isChecked());
    }
}
