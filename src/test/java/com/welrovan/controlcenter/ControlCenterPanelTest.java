/*
 * Robolectric tests for the control centre panel. Each test starts a launcher through HomeHost,
 * builds a panel on it and drives its boxes, bars and buttons with clicks and hand-made touch
 * events. The checks then read what changed outside the panel: system settings, audio stream
 * volumes, shared preferences, the next started activity, broadcasts, toasts, dialogs and popups.
 * Work the panel posts runs only when a test idles the main looper, so most checks follow an idle
 * call. Two helpers write an eye protection schedule relative to the current time, and one helper
 * presses a bar at a fixed 60 percent of its height.
 */
package com.welrovan.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;
import com.welrovan.sidebar.EyeProtectionActivity;
import controlbar.ControlBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The control centre panel as the launcher's receiver makes it: its toggles change their settings. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterPanelTest {

    /**
     * Opens the panel with notification policy access granted, checks each switch's label, and
     * then checks the do-not-disturb, night mode and phone row actions one after another on the
     * same panel.
     */
    @Test
    public void panelOpensAndItsTogglesChangeTheirSettings() {
        // HomeHost.start() yields an ActivityController<Launcher>, as
        // afterAResetTheEyeProtectionBoxShowsTheDefaultFilter shows; get() returns its launcher
        // activity.
        Launcher launcher = HomeHost.start().get();
        NotificationManager nm = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        // With policy access granted, the do-not-disturb click below is expected to set the
        // interruption filter itself, rather than send the user to the access screen as in
        // doNotDisturbWithoutPolicyAccessOpensTheAccessScreen.
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        // The -1 values are MATCH_PARENT for width and height, so the panel fills the launcher's
        // window, as it does in every test that attaches one.
        launcher.getWindow().addContentView(panel, new android.view.ViewGroup.LayoutParams(-1, -1));
        panel.showPanelAnimated();
        // Idling runs the open animation and any work it posted, so the boxes are read in their
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
        // each switch says what it switches
        assertEquals(launcher.getString(R.string.pref_night_mode_title), panel.nightModeBox.getText().toString());
        assertEquals(launcher.getString(R.string.eye_protection), panel.eyeProtectionBox.getText().toString());
        assertEquals(launcher.getString(R.string.cc_do_not_disturb), panel.doNotDisturbBox.getText().toString());
        assertEquals(launcher.getString(R.string.cc_auto_brightness), panel.autoBrightnessBox.getText().toString());

        panel.doNotDisturbBox.performClick();
        // The expected filter is priority-only, and the choice is also kept in the
        // "pref_control_center_prefernce" file (mode 0 is MODE_PRIVATE) under
        // "pref_not_disturb_ios".
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, nm.getCurrentInterruptionFilter());
        assertTrue(launcher.getSharedPreferences("pref_control_center_prefernce", 0).getBoolean("pref_not_disturb_ios", false));

        // A freshly started launcher has night mode off, so a single click should turn it on.
        assertFalse(panel.nightModeBox.isChecked());
        panel.nightModeBox.performClick();
        assertTrue(SettingData.getNightModeEnable(launcher));
        // A new panel shows the stored night mode.
        assertTrue(new ControlCenterPanel(launcher, false).nightModeBox.isChecked());

        // The phone row opens the eye protection screen.
        panel.findViewById(R.id.cs_phone_anim).performClick();
        // getNextStartedActivity takes the oldest intent this activity started off the shadow's
        // queue, so each call in a test sees a different intent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(EyeProtectionActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Night mode ticked on the panel: the panel closed, the launcher starts again (in the night theme). */
    @Test
    public void nightModeTickedOnThePanelRestartsTheLauncherWhenThePanelCloses() {
        // The night mode click is made with the panel attached, so removing it below detaches it
        // the way closing it would.
        Launcher launcher = HomeHost.start().get();
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        launcher.getWindow().addContentView(panel, new android.view.ViewGroup.LayoutParams(-1, -1));
        panel.nightModeBox.performClick();
        // Clears any kill recorded earlier in the run, so wasKilled below reflects only what
        // happens when the panel is removed.
        org.robolectric.shadows.ShadowProcess.reset();
        ((android.view.ViewGroup) panel.getParent()).removeView(panel);
        // Idling lets the work started by the panel's removal run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The settings button's intent (no action, launcher_setting uri) reaches settings through the manifest, at the control center entry. */
    @Test
    public void theSettingsButtonOpensSettingsAtTheControlCenterEntry() {
        Launcher launcher = HomeHost.start().get();
        // The panel is built but not attached; clicking its settings button still starts an
        // activity from the launcher.
        new ControlCenterPanel(launcher, false).findViewById(R.id.content_container_settings_btn).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // resolveActivity with flags 0 asks the manifest which activity takes this intent; the
        // test expects LauncherSetting.
        android.content.pm.ResolveInfo target = launcher.getPackageManager().resolveActivity(started, 0);
        assertEquals(com.veldedor.launcher.LauncherSetting.class.getName(), target.activityInfo.name);

        // The resolved class is set on the same intent, so the activity built below gets an
        // explicit component while keeping the intent's data.
        started.setClassName(launcher, target.activityInfo.name);
        android.preference.PreferenceActivity setting = org.robolectric.Robolectric.buildActivity(
                com.veldedor.launcher.LauncherSetting.class, started).setup().get();
        // The pref_control_center screen's dialog showing right after setup means the settings
        // opened at that nested entry rather than at the top level.
        assertTrue(((android.preference.PreferenceScreen) setting.findPreference("pref_control_center")).getDialog().isShowing());
    }

    /** Settings left open under the ones its settings button opens show the control center switched off there. */
    @Test
    public void theControlCenterTurnedOffInTheSettingsItsButtonOpensShowsOffInTheSettingsUnderThem() {
        Launcher launcher = HomeHost.start().get();
        // The control centre starts enabled, so the tap inside the settings below turns it off.
        android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_enable_control_center", true).commit();
        // startLauncherSetting only queues an intent on the shadow; the next line builds that
        // activity and takes it through setup, pause and stop, leaving it in the background.
        com.veldedor.launcher.LauncherSetting.startLauncherSetting(launcher);
        org.robolectric.android.controller.ActivityController<com.veldedor.launcher.LauncherSetting> under =
                org.robolectric.Robolectric.buildActivity(com.veldedor.launcher.LauncherSetting.class,
                        shadowOf(launcher).getNextStartedActivity()).setup().pause().stop();
        // A second settings screen, opened from the panel's button, is built on top of the stopped
        // one.
        new ControlCenterPanel(launcher, false).findViewById(R.id.content_container_settings_btn).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        started.setClassName(launcher, com.veldedor.launcher.LauncherSetting.class.getName());
        android.preference.PreferenceActivity top = org.robolectric.Robolectric.buildActivity(
                com.veldedor.launcher.LauncherSetting.class, started).setup().get();
        android.preference.PreferenceScreen controlCenter = (android.preference.PreferenceScreen) top.findPreference("pref_control_center");
        // LauncherSettingTest.tap toggles the switch inside the nested control centre screen.
        com.veldedor.launcher.LauncherSettingTest.tap(controlCenter, "pref_enable_control_center");
        assertFalse(SettingData.getControlCenterEnable(top));
        // Dismissing the nested dialog and idling is expected to finish the top settings screen,
        // since it was opened directly at that entry.
        controlCenter.getDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top.isFinishing());

        // Restart and resume bring the screen underneath back to the foreground; its switch must
        // show the value that was written while it was stopped.
        under.restart().resume();
        assertFalse(((android.preference.TwoStatePreference) under.get().findPreference("pref_enable_control_center")).isChecked());
    }

    @Test
    public void doNotDisturbWithoutPolicyAccessOpensTheAccessScreen() {
        // No policy access is granted here, so the do-not-disturb click is expected to leave the
        // box off, write no preference, open the access screen and broadcast the panel's removal.
        Launcher launcher = HomeHost.start().get();
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        panel.doNotDisturbBox.performClick();
        assertFalse(panel.doNotDisturbBox.isChecked());
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS",
                shadowOf(launcher).getNextStartedActivity().getAction());
        assertFalse(launcher.getSharedPreferences("pref_control_center_prefernce", 0).getBoolean("pref_not_disturb_ios", false));
        // and the panel asks to come off, so the access screen isn't left under it
        assertTrue(shadowOf(launcher).getBroadcastIntents().stream().anyMatch(sent ->
                (launcher.getPackageName() + ".remove_control_center_panel").equals(sent.getAction())));
    }

    /** A press on a bar 100 pixels high, 40 from its top: 60 percent. */
    private static void pressAtSixtyPercent(View bar) {
        // The bar is laid out 100 pixels square, so the y value is directly a distance from the
        // top; y = 40 leaves 60 pixels below the touch, which is 60 percent of the height.
        bar.layout(0, 0, 100, 100);
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 40, 0));
        // The up event comes at the same point with no move between, so the bar sees a tap rather
        // than a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 40, 0));
    }

    @Test
    public void volumeAndBrightnessBarsSetTheirValues() {
        Launcher launcher = HomeHost.start().get();
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        AudioManager audio = launcher.getSystemService(AudioManager.class);
        // The expected volume uses integer division; with a maximum of 15, for example, 15 * 60 /
        // 100 = 9.
        pressAtSixtyPercent(panel.volumeControl);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 60 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Without the write-settings access the brightness stays and the access is asked for.
        Settings.System.putInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 20);
        // MODE_ERRORED on the write-settings app op makes the press at 60 percent leave the
        // brightness at 20 and open the MANAGE_WRITE_SETTINGS screen instead.
        shadowOf(launcher.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), launcher.getPackageName(), AppOpsManager.MODE_ERRORED);
        pressAtSixtyPercent(panel.brightnessControl);
        assertEquals(20, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", shadowOf(launcher).getNextStartedActivity().getAction());

        // With the op allowed, the same press is expected to write the brightness.
        shadowOf(launcher.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), launcher.getPackageName(), AppOpsManager.MODE_ALLOWED);
        pressAtSixtyPercent(panel.brightnessControl);
        // 153 is 60 percent of the 0–255 brightness range: 255 * 60 / 100 = 153.
        assertEquals(153, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    /** The brightness bar pressed at 76% and the panel opened again: its bars stand at 76% and its icon is the bright one, as after the press. */
    @Test
    public void thePanelOpenedAgainShowsTheBrightnessSetOnItsBar() {
        Launcher launcher = HomeHost.start().get();
        // Write-settings access is allowed from the start, so the press on the bar is expected to
        // change the brightness.
        shadowOf(launcher.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), launcher.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        launcher.getWindow().addContentView(panel, new android.view.ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        panel.brightnessControl.layout(0, 0, 100, 100);
        // A touch at y = 24 on a 100-pixel bar leaves 76 pixels below it, which gives 76 percent.
        panel.brightnessControl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 24, 0));
        panel.brightnessControl.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 24, 0));
        // getCreatedFromResId reports which drawable resource the icon was loaded from; at 76
        // percent the icon is expected to be the bright one.
        assertEquals(R.drawable.brightness_bright, shadowOf(panel.brightnessIcon.getDrawable()).getCreatedFromResId());

        ControlCenterPanel again = new ControlCenterPanel(launcher, false);
        launcher.getWindow().addContentView(again, new android.view.ViewGroup.LayoutParams(-1, -1));
        // idleFor advances the looper clock by one second and runs every task due by then,
        // including any that were posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The new panel's two brightness bars must read 76, and the first panel's total bar must
        // still read 76 as well.
        assertEquals(76, again.brightnessControl.level);
        assertEquals(76, again.brightnessTotal.level);
        assertEquals(76, panel.brightnessTotal.level);
        assertEquals(R.drawable.brightness_bright, shadowOf(again.brightnessIcon.getDrawable()).getCreatedFromResId());
    }

    /** The auto-brightness box without the write-settings access asks for it, as the brightness bar does (the system refuses the write). */
    @Test
    public void autoBrightnessWithoutTheWriteSettingsAccessAsksForIt() {
        Launcher launcher = HomeHost.start().get();
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        // The op is refused only after the panel is built, so it takes effect at the click rather
        // than at construction.
        shadowOf(launcher.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), launcher.getPackageName(), AppOpsManager.MODE_ERRORED);
        panel.autoBrightnessBox.performClick();
        // 0 is SCREEN_BRIGHTNESS_MODE_MANUAL, and it is also the default passed to getInt, so the
        // check passes both when nothing was written and when manual mode was written.
        assertEquals(0, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0));
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", shadowOf(launcher).getNextStartedActivity().getAction());
    }

    /** The ringtone bar without do-not-disturb access asks for it, as the do-not-disturb box does (the system refuses a ring change into or out of silent). */
    @Test
    public void ringtoneBarWithoutDoNotDisturbAccessAsksForIt() {
        Launcher launcher = HomeHost.start().get();
        AudioManager audio = launcher.getSystemService(AudioManager.class);
        // The ring volume starts at 0, so the press at 60 percent would take the ringer out of
        // silent, which needs policy access that is not granted here.
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        pressAtSixtyPercent(new ControlCenterPanel(launcher, false).ringtoneVolume);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", shadowOf(launcher).getNextStartedActivity().getAction());
    }

    /** A press on a volume bar where it stands (1 of 15 shows 6%) keeps that volume, not mutes it. */
    @Test
    public void aPressWhereAVolumeBarStandsKeepsTheVolume() {
        Launcher launcher = HomeHost.start().get();
        AudioManager audio = launcher.getSystemService(AudioManager.class);
        // Both streams start at 1; with policy access granted, a change to the ring stream is not
        // refused.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        audio.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
        shadowOf(launcher.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        for (ControlBarView bar : new ControlBarView[]{panel.volumeControl, panel.ringtoneVolume}) {
            // Each bar is pressed at y = 100 - level, which is exactly where it stands. With 1 of
            // 15 the level is 6, so y = 94.
            bar.layout(0, 0, 100, 100);
            // Only a down event is sent. Recomputing the volume from 6 percent would truncate: 15
            // * 6 / 100 = 0, which would mute the stream.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100 - bar.level, 0));
        }
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void mediaAndAlarmBarsOfTheVolumeSectionSetTheirVolumes() {
        Launcher launcher = HomeHost.start().get();
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        AudioManager audio = launcher.getSystemService(AudioManager.class);
        // a tap on the main volume bar opens the section of ringtone, media and alarm bars
        pressAtSixtyPercent(panel.volumeControl);
        assertEquals(View.VISIBLE, panel.volumeLayout.getVisibility());
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // The media and alarm bars are pressed at 60 percent, and each is expected to set its own
        // stream to max * 60 / 100.
        pressAtSixtyPercent(panel.mediaVolume);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 60 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
        pressAtSixtyPercent(panel.alarmVolume);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM) * 60 / 100, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    /** A drag on the main volume bar (the bar's own) opens no section; a tap on the main brightness bar opens its
     *  section in place of the shortcuts, as the volume bar's tap does. */
    @Test
    public void aDragOnAMainBarOpensNoSectionAndATapOnTheBrightnessBarOpensItsOwn() {
        Launcher launcher = HomeHost.start().get();
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        View volume = panel.volumeControl;
        volume.layout(0, 0, 100, 100);
        // The touch goes down at y = 90 and moves to y = 40 before lifting, so the bar receives a
        // drag rather than a tap.
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 90, 0));
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 50, 40, 0));
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 40, 0));
        // After the drag the volume section must stay hidden and the shortcut row must stay shown.
        assertEquals(View.GONE, panel.volumeLayout.getVisibility());
        assertEquals(View.VISIBLE, panel.shortcutLayout.getVisibility());

        // A tap on the brightness bar swaps the shortcut row for the brightness section.
        pressAtSixtyPercent(panel.brightnessControl);
        assertEquals(View.VISIBLE, panel.brightnessLayout.getVisibility());
        assertEquals(View.GONE, panel.shortcutLayout.getVisibility());
    }

    @Test
    public void volumeAndBrightnessBarsOpenAtTheLevelsSetElsewhere() {
        Launcher launcher = HomeHost.start().get();
        AudioManager audio = launcher.getSystemService(AudioManager.class);
        // Every stream is set to its maximum, and the brightness to 255 below, so each bar should
        // open full at 100.
        for (int stream : new int[]{AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING, AudioManager.STREAM_ALARM}) {
            audio.setStreamVolume(stream, audio.getStreamMaxVolume(stream), 0);
        }
        Settings.System.putInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        assertEquals(100, panel.volumeControl.level);
        assertEquals(100, panel.ringtoneVolume.level);
        assertEquals(100, panel.mediaVolume.level);
        assertEquals(100, panel.alarmVolume.level);
        assertEquals(100, panel.brightnessTotal.level);
    }

    @Test
    public void musicVolumeBarOpensAtTheMediaVolume() {
        Launcher launcher = HomeHost.start().get();
        AudioManager audio = launcher.getSystemService(AudioManager.class);
        // The music volume is 0 and the brightness is full, so a progress of 0 shows that
        // brightnessSeekBar follows the media volume and not the screen brightness.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        Settings.System.putInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        // the bar (cs_music_seek_brightness) sets the media volume and the media bar moves it
        assertEquals(0, panel.brightnessSeekBar.getProgress());
    }

    @Test
    public void aTapOnTheVolumeBarShowsTheMusicVolumeBarInTheVolumeSection() {
        Launcher launcher = HomeHost.start().get();
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        launcher.getWindow().addContentView(panel, new android.view.ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        // The tap on the main volume bar opens the volume section, where brightnessSeekBar is
        // shown.
        pressAtSixtyPercent(panel.volumeControl);
        assertTrue(panel.brightnessSeekBar.isShown());
        // the tap set the media volume: the music volume bar shows it, as the media bar does
        assertEquals(60 * 255 / 100, panel.brightnessSeekBar.getProgress());
    }

    /** On a dense screen (xxhdpi) the music volume bar's thumb is its art enlarged by half, as on any other screen. */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onADenseScreenTheMusicVolumeBarsThumbIsItsArtEnlargedByHalf() {
        // The xxhdpi qualifier and native graphics on this test give real drawable bounds at a
        // high density.
        Launcher launcher = HomeHost.start().get();
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        launcher.getWindow().addContentView(panel, new android.view.ViewGroup.LayoutParams(-1, -1));
        pressAtSixtyPercent(panel.volumeControl);
        shadowOf(Looper.getMainLooper()).idle();
        // The thumb width is compared with the art's intrinsic width at the same density; for
        // example, a 40-pixel art should give a 60-pixel thumb (40 * 3 / 2).
        int art = launcher.getDrawable(R.drawable.blue_seek_thumb).getIntrinsicWidth();
        assertEquals(art * 3 / 2, panel.brightnessSeekBar.getThumb().getBounds().width());
    }

    /** The music volume bar dragged to its start mutes the media, and the media icon beside it shows off, as after the media bar. */
    @Test
    public void theMusicVolumeBarDraggedDownMutesTheMediaAndItsIconShowsOff() {
        Launcher launcher = HomeHost.start().get();
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        launcher.getWindow().addContentView(panel, new android.view.ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        // The tap opens the volume section first, so the seek bar is on screen before it is
        // dragged.
        pressAtSixtyPercent(panel.volumeControl);
        View bar = panel.brightnessSeekBar;
        // The bar is laid out 1000 by 50. The drag starts in the middle (x = 500) and ends at x =
        // 0, the bar's start.
        bar.layout(0, 0, 1000, 50);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 25, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 0, 25, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 25, 0));
        assertEquals(0, launcher.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        // After the drag the music volume must be 0, and the media icon must have been loaded from
        // volum_off.
        assertEquals(R.drawable.volum_off, shadowOf(panel.mediaIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eyeProtectionWithoutTheOverlayPermissionAsksForItAndStaysOff() {
        Launcher launcher = HomeHost.start().get();
        // Overlay permission is denied before the panel is built, so the eye protection click
        // cannot attach a filter.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        launcher.getWindow().addContentView(panel, new android.view.ViewGroup.LayoutParams(-1, -1));

        panel.eyeProtectionBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.eyeProtectionBox.isChecked());
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_eye_protection", false));
        // getLatestDialog returns the last dialog created; the test expects it to be showing, as
        // the prompt asking for the overlay permission.
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
    }

    /** On a Meizu without the floating window op, the prompt's Settings button opens the launcher's app details and closes the panel, as after any screen it starts. */
    @Test
    public void onAMeizuTheEyeProtectionPromptsSettingsButtonOpensTheAppsDetailsAndClosesThePanel() {
        // The brand is set before the launcher starts, so the code that checks it sees this value
        // from the start.
        org.robolectric.shadows.ShadowBuild.setBrand("Meizu");
        Launcher launcher = HomeHost.start().get();
        AppOpsManager appOps = launcher.getSystemService(AppOpsManager.class);
        // mService is the AppOpsManager's binder to the system service. It is swapped for a
        // dynamic proxy that answers MODE_IGNORED to every method whose name starts with
        // "checkOperation" and forwards all other calls to the real service.
        Object service = org.robolectric.util.ReflectionHelpers.getField(appOps, "mService");
        org.robolectric.util.ReflectionHelpers.setField(appOps, "mService", java.lang.reflect.Proxy.newProxyInstance(
                service.getClass().getClassLoader(), service.getClass().getInterfaces(), (proxy, method, args) ->
                        method.getName().startsWith("checkOperation") ? AppOpsManager.MODE_IGNORED : method.invoke(service, args)));
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        panel.eyeProtectionBox.performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        // Broadcasts are read from the application's shadow, and only the most recent one is
        // checked.
        java.util.List<Intent> sent = shadowOf(launcher.getApplication()).getBroadcastIntents();
        assertEquals(launcher.getPackageName() + ".remove_control_center_panel", sent.get(sent.size() - 1).getAction());
    }

    /**
     * With eye protection on a schedule, the box ticked inside its window (whether or not it crosses midnight) says so;
     * ticked outside its window it says nothing.
     */
    @Test
    public void eyeProtectionBoxInsideItsScheduledWindowSaysSo() {
        // Overlays are allowed here, so each tick actually turns eye protection on, and only the
        // schedule decides whether a popup appears.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Launcher launcher = HomeHost.start().get();
        // The window from an hour ahead to two hours ahead does not hold now, so no popup is
        // expected yet.
        android.widget.PopupWindow said = tickEyeProtectionWithSchedule(launcher, 60, 120);
        assertEquals(null, said);
        // windows that hold now: from an hour ago round to two hours ago, from an hour ago to in an hour, and from in
        // two hours round to in an hour (the first and the last run past midnight)
        for (int[] window : new int[][]{{-60, -120}, {-60, 60}, {120, 60}}) {
            android.widget.PopupWindow before = said;
            said = tickEyeProtectionWithSchedule(launcher, window[0], window[1]);
            // The helper returns the application's latest popup, so assertNotSame makes sure each
            // tick showed a new popup rather than the one from the previous round.
            assertNotSame(before, said);
            assertEquals("Eye protection is set to a schedule, and this is within its scheduled time.",
                    ((android.widget.TextView) said.getContentView()).getText().toString());
        }
    }

    /** Ticks a new panel's eye protection box with the schedule on from now + startMinutes to now + endMinutes. */
    private static android.widget.PopupWindow tickEyeProtectionWithSchedule(Launcher launcher, int startMinutes, int endMinutes) {
        // "pref_protection_timing" turns the schedule on; eye protection is stored as off so the
        // click always turns it on; the start and end times are stored as clock strings.
        android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_protection_timing", true)
                .putBoolean("pref_eye_protection", false).putString("pref_protection_start_time", clockIn(startMinutes))
                .putString("pref_protection_end_time", clockIn(endMinutes)).commit();
        // A new panel is built on each call, so it reads the schedule that was just written.
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        launcher.getWindow().addContentView(panel, new android.view.ViewGroup.LayoutParams(-1, -1));
        panel.eyeProtectionBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.eyeProtectionBox.isChecked());
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_eye_protection", false));
        // The latest popup is returned as the application shadow records it, which may be one
        // shown by an earlier call.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The clock time ("H:MM", as the time pickers store it) the given minutes from now. */
    private static String clockIn(int minutes) {
        // Calendar.getInstance holds the current time in the default time zone, the same clock
        // that the schedule check reads.
        java.util.Calendar c = java.util.Calendar.getInstance();
        // add rolls over hours and days; for example, 23:30 plus 60 minutes gives 0:30 on the next
        // day.
        c.add(java.util.Calendar.MINUTE, minutes);
        // The hour has no leading zero and the minutes take two digits, as in "9:05". Locale.US
        // keeps the digits ASCII.
        return String.format(java.util.Locale.US, "%d:%02d", c.get(java.util.Calendar.HOUR_OF_DAY), c.get(java.util.Calendar.MINUTE));
    }

    /** After Settings' reset to defaults, the eye protection box brings the filter back at the default strength, undimmed. */
    @Test
    public void afterAResetTheEyeProtectionBoxShowsTheDefaultFilter() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        org.robolectric.android.controller.ActivityController<Launcher> home = HomeHost.start();
        Launcher launcher = home.get();
        // A strong colour (255) and a dimming value (0.9) are stored with the filter on, so the
        // reset has values to clear.
        android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit().putInt("pref_eye_protection_color", 255)
                .putFloat("pref_eye_protection_brightness", 0.9f).putBoolean("pref_eye_protection", true).commit();
        // Pausing and resuming the launcher makes it run through the stored filter settings before
        // the reset.
        home.pause().resume();
        // restorePrefValue puts the settings back to their defaults; idling lets any work it
        // posted run.
        SettingData.restorePrefValue(launcher);
        shadowOf(Looper.getMainLooper()).idle();

        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        launcher.getWindow().addContentView(panel, new android.view.ViewGroup.LayoutParams(-1, -1));
        panel.eyeProtectionBox.performClick();
        // OverlayController.getInstance hands back the filter that the click is expected to have
        // attached.
        overlay.OverlayController filter = overlay.OverlayController.getInstance(launcher);
        assertTrue(filter.attached);
        // The expected colour is the level for a stored strength of 64 on the 0–255 scale: 64 /
        // 2.55 = 25.09, cast to 25.
        assertEquals(overlay.OverlayController.colorForLevel((int) (64 / 2.55)),
                ((android.graphics.drawable.ColorDrawable) filter.overlayView.getBackground()).getColor());
        // A dim amount of exactly 0 shows that the 0.9 brightness stored before the reset no
        // longer applies.
        assertEquals(0f, filter.layoutParams.dimAmount, 0f);
    }

    @Test
    public void autoBrightnessBoxFollowsTheSettingChangedElsewhere() {
        // The panel is attached and idled so it can react to settings changed from outside, which
        // this test then makes.
        Launcher launcher = HomeHost.start().get();
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        launcher.getWindow().addContentView(panel, new android.view.ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.autoBrightnessBox.isChecked());

        // 1 is SCREEN_BRIGHTNESS_MODE_AUTOMATIC. Idling after each write lets the panel's
        // reaction, delivered on the main looper, update the box.
        Settings.System.putInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.autoBrightnessBox.isChecked());
        Settings.System.putInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.autoBrightnessBox.isChecked());
    }

    /** The tip at the panel's foot sits on its grey bar, which is sized to the tip's text. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theTipsTextSitsOnItsBar() {
        // The size and density qualifiers fix a real screen geometry, so the layout positions
        // compared below are concrete.
        Launcher launcher = HomeHost.start().get();
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        launcher.getWindow().addContentView(panel, new android.view.ViewGroup.LayoutParams(-1, -1));
        panel.showPanelAnimated();
        shadowOf(Looper.getMainLooper()).idle();
        View text = panel.findViewById(R.id.cs_top_text);
        // Only the horizontal extents are compared: the text's left and right must both fall
        // inside the grey bar's.
        assertTrue(panel.bottomHintView.getLeft() <= text.getLeft() && text.getRight() <= panel.bottomHintView.getRight());
    }

    /**
     * The music card tapped without notification access where no screen grants it (Android Go): the panel says
     * that the screen could not be opened, not that an app is missing.
     */
    @Test
    public void aMissingNotificationAccessScreenIsNotReportedAsAMissingApp() {
        Launcher launcher = HomeHost.start().get();
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // happens with the notification access screen here.
        shadowOf(launcher.getApplication()).checkActivities(true);
        panel.musicControl.iconView.performClick();
        // Both toasts are checked, so the test fails if the missing screen is reported with the
        // "activity not found" message.
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Failed to activate"));
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast(launcher.getString(R.string.activity_not_found)));
    }

    /** With a player chosen in the audio apps list, a tap on the music card's icon opens that player, not the list again. */
    @Test
    public void theMusicCardsIconOpensTheChosenPlayer() {
        Launcher launcher = HomeHost.start().get();
        // A player package is installed along with a launcher entry that resolves for it, so an
        // intent addressed to that package can start it.
        android.content.pm.PackageInfo tunes = new android.content.pm.PackageInfo();
        tunes.packageName = "org.example.tunes";
        tunes.applicationInfo = new android.content.pm.ApplicationInfo();
        tunes.applicationInfo.packageName = tunes.packageName;
        shadowOf(launcher.getPackageManager()).installPackage(tunes);
        android.content.pm.ResolveInfo main = new android.content.pm.ResolveInfo();
        main.activityInfo = new android.content.pm.ActivityInfo();
        main.activityInfo.packageName = tunes.packageName;
        main.activityInfo.name = "org.example.tunes.Main";
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(tunes.packageName), main);
        // The chosen player is stored under the "control_center_music_player" key, in a
        // preferences file of the same name.
        launcher.getSharedPreferences("control_center_music_player", 0).edit()
                .putString("control_center_music_player", tunes.packageName).commit();
        android.content.ComponentName listener = new android.content.ComponentName(launcher, services.MusicNotificationListenerService.class);
        // The listener component is listed as an enabled notification listener, and binding it
        // returns the real service's binder, so the panel sees notification access as granted.
        Settings.Secure.putString(launcher.getContentResolver(), "enabled_notification_listeners", listener.flattenToString());
        shadowOf(launcher.getApplication()).setComponentNameAndServiceForBindService(listener, org.robolectric.Robolectric
                .buildService(services.MusicNotificationListenerService.class).create().get().onBind(new Intent()));
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        launcher.getWindow().addContentView(panel, new android.view.ViewGroup.LayoutParams(-1, -1));
        // Idling lets the panel finish any connection or setup it posted before the icon is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        panel.musicControl.iconView.performClick();
        // The started intent is captured before the cleanup below, and the check comes after it,
        // so the cleanup runs even if the check fails.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // NotificationManagerCompat keeps the last listeners it read: clear them for the next tests
        Settings.Secure.putString(launcher.getContentResolver(), "enabled_notification_listeners", "");
        // Calling isNotificationListenerEnabled with the emptied setting makes the kept listener
        // list be read again, now empty.
        ControlCenterPanel.isNotificationListenerEnabled(launcher);
        assertEquals(tunes.packageName, started.getComponent().getPackageName());
    }
}
