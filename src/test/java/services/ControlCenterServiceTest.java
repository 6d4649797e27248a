package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.welrovan.controlcenter.ControlCenterPanel;

import binding.ControlCenterBinder;
import settings.ControlCenterButtonSetting;
import settings.ControlCenterControlsSetting;

/** The control center trigger: shown from the stored settings, swiped to open the control center. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsStoreTheSizesAndColourAndChangeTheLiveTrigger() {
        ShadowSettings.setCanDrawOverlays(true);
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class).create().get();
        // The settings screen binds the running service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ControlCenterService.class), new ControlCenterBinder(service));
        ControlCenterButtonSetting setting = Robolectric.buildActivity(ControlCenterButtonSetting.class).setup().get();
        assertSame(service, setting.controlCenterService);

        ((SeekBar) setting.findViewById(R.id.control_center_button_width_seek)).setProgress(300);
        ((SeekBar) setting.findViewById(R.id.control_center_button_length_seek)).setProgress(100);
        SharedPreferences prefs = app.getSharedPreferences(ControlCenterService.PREFS, 0);
        assertEquals(300, prefs.getInt("pref_control_center_button_width_progress", 0));
        WindowManager.LayoutParams stored = service.buttonLayoutParams(prefs);
        WindowManager.LayoutParams live = (WindowManager.LayoutParams) service.controlCenterView.getLayoutParams();
        assertEquals(stored.width, live.width);
        assertEquals(stored.height, live.height);
        assertEquals(2 * (int) (100 * app.getResources().getDisplayMetrics().density), live.height);
        assertEquals(stored.y, live.y);

        // A colour chosen in the screen's list tints the live trigger and the preview.
        ColorPickerPreference colour = (ColorPickerPreference) setting.getPreferenceScreen().getPreference(0);
        colour.onColorSelected(0xFF43A047);
        assertEquals(0xFF43A047, prefs.getInt("pref_control_center_button_color", 0));
        assertEquals(0xFF43A047, ((ColorDrawable) setting.previewView.getBackground()).getColor());
        assertEquals(new PorterDuffColorFilter(0xFF43A047, PorterDuff.Mode.SRC_IN),
                service.controlCenterView.iconDrawable.getColorFilter());

        // Opened again, the screen shows the stored sizes, place and colour.
        ((SeekBar) setting.findViewById(R.id.control_center_button_y_seek)).setProgress(20);
        ControlCenterButtonSetting again = Robolectric.buildActivity(ControlCenterButtonSetting.class).setup().get();
        assertEquals(300, ((SeekBar) again.findViewById(R.id.control_center_button_width_seek)).getProgress());
        assertEquals(100, ((SeekBar) again.findViewById(R.id.control_center_button_length_seek)).getProgress());
        assertEquals(20, ((SeekBar) again.findViewById(R.id.control_center_button_y_seek)).getProgress());
        assertEquals(0xFF43A047, ((ColorPickerPreference) again.getPreferenceScreen().getPreference(0)).color);
        assertEquals(0xFF43A047, ((ColorDrawable) again.previewView.getBackground()).getColor());
    }

    /**
     * With the control centre off (as it starts), its trigger settings screen puts no trigger on the screen: a panel
     * opened from one could not close, its dismiss going to the launcher. Robolectric creates services on bind here as a device does.
     */
    @Test
    public void withTheControlCentreOffItsTriggerSettingsShowNoTrigger() {
        ShadowSettings.setCanDrawOverlays(true);
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            ControlCenterButtonSetting setting = Robolectric.buildActivity(ControlCenterButtonSetting.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowWindowManagerImpl windows = Shadow.extract(setting.getSystemService(android.content.Context.WINDOW_SERVICE));
            for (android.view.View window : windows.getViews()) {
                assertFalse(window instanceof controlcenter.ui.ControlCenterView);
            }
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    /** The same for the control centre's shortcut editor, which binds the service to have it reload the shortcuts. */
    @Test
    public void withTheControlCentreOffItsShortcutEditorShowsNoTrigger() {
        ShadowSettings.setCanDrawOverlays(true);
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            ControlCenterControlsSetting editor = Robolectric.buildActivity(ControlCenterControlsSetting.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowWindowManagerImpl windows = Shadow.extract(editor.getSystemService(android.content.Context.WINDOW_SERVICE));
            for (android.view.View window : windows.getViews()) {
                assertFalse(window instanceof controlcenter.ui.ControlCenterView);
            }
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    /** The running trigger, placed by its settings screen's height bar at the given percent. */
    private ControlCenterService triggerPutByTheHeightBar(int progress) {
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_control_center", true).commit();
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ControlCenterService.class), new ControlCenterBinder(service));
        ControlCenterButtonSetting setting = Robolectric.buildActivity(ControlCenterButtonSetting.class).setup().get();
        ((SeekBar) setting.findViewById(R.id.control_center_button_y_seek)).setProgress(progress);
        return service;
    }

    /** On a phone with a navigation bar: the trigger comes back where the height bar put it after the control centre closes. */
    @Test
    public void theTriggerComesBackWhereTheHeightBarPutIt() {
        ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
        ControlCenterService service = triggerPutByTheHeightBar(80);
        int y = ((WindowManager.LayoutParams) service.controlCenterView.getLayoutParams()).y;

        com.welrovan.controlcenter.ControlCenterTilesTest.swipeOpen(service).sendDismissBroadcast();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(y, ((WindowManager.LayoutParams) service.controlCenterView.getLayoutParams()).y);
    }

    /**
     * Robolectric lays the overlay at its y with no status bar above it, as on a phone where a full-screen app hid the
     * bar: there the trigger hides (pref_enable_hide_in_fullscreen, on by default). Moved by the height and length bars,
     * it still hides there, and takes no touches.
     */
    @Test
    public void aTriggerMovedByItsBarsStillHidesInFullScreen() {
        ControlCenterService service = triggerPutByTheHeightBar(80);
        ControlCenterButtonSetting setting = Robolectric.buildActivity(ControlCenterButtonSetting.class).setup().get();
        ((SeekBar) setting.findViewById(R.id.control_center_button_length_seek)).setProgress(60);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, service.controlCenterView.hintLayout.getVisibility());
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                ((WindowManager.LayoutParams) service.controlCenterView.getLayoutParams()).flags);
    }

    /** Put at the bottom, then the screen turned: one trigger, still on the (now shorter) screen. */
    @Test
    public void aTurnedScreenKeepsTheTriggerOnIt() {
        ControlCenterService service = triggerPutByTheHeightBar(100);
        RuntimeEnvironment.setQualifiers("+land");
        service.onConfigurationChanged(app.getResources().getConfiguration());

        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        assertEquals(1, windows.getViews().stream().filter(v -> v instanceof controlcenter.ui.ControlCenterView).count());
        WindowManager.LayoutParams live = (WindowManager.LayoutParams) service.controlCenterView.getLayoutParams();
        assertTrue(live.y + live.height <= app.getResources().getDisplayMetrics().heightPixels);
    }

    /** On a phone with a navigation bar, the screen turned under the open panel: it pads at the side the bar went to. */
    @Test
    public void aPanelOpenWhileTheScreenTurnsPadsForTheBarAtTheSide() {
        ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
        ControlCenterService service = triggerPutByTheHeightBar(50);
        ControlCenterPanel panel = com.welrovan.controlcenter.ControlCenterTilesTest.swipeOpen(service);
        int bar = panel.contentLayout.getPaddingBottom();
        assertTrue(bar > 0);

        RuntimeEnvironment.setQualifiers("+land");
        service.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals(bar, panel.contentLayout.getPaddingRight());
        assertEquals(0, panel.contentLayout.getPaddingBottom());
    }

    /** The settings made again (turned) with the colour dialog open: the colour picked there is stored. */
    @Test
    public void aColourPickedAfterATurnIsStored() {
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ControlCenterService.class), new ControlCenterBinder(service));
        org.robolectric.android.controller.ActivityController<ControlCenterButtonSetting> setting =
                Robolectric.buildActivity(ControlCenterButtonSetting.class).setup();
        setting.get().getPreferenceScreen().onItemClick(null, null, 0, 0);
        setting.get().getFragmentManager().executePendingTransactions();
        setting.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ((app.colorpicker2.ColorPickerDelegate) setting.get().getFragmentManager().findFragmentByTag("colorDialog"))
                .onColorSelected(0xFF43A047);
        assertEquals(0xFF43A047, app.getSharedPreferences(ControlCenterService.PREFS, 0)
                .getInt("pref_control_center_button_color", 0));
    }

    /**
     * The colour dialog's custom entry opens the full picker: a hex value that is no colour is refused;
     * a valid one typed, then a hue chosen, gives the colour stored and shown.
     */
    @Test
    public void aCustomColourTypedAsHexIsStored() {
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ControlCenterService.class), new ControlCenterBinder(service));
        ControlCenterButtonSetting setting = Robolectric.buildActivity(ControlCenterButtonSetting.class).setup().get();
        setting.getPreferenceScreen().onItemClick(null, null, 0, 0);
        setting.getFragmentManager().executePendingTransactions();
        app.colorpicker2.ColorPickerDelegate delegate =
                (app.colorpicker2.ColorPickerDelegate) setting.getFragmentManager().findFragmentByTag("colorDialog");
        android.widget.TableRow last = (android.widget.TableRow) delegate.palette.getChildAt(delegate.palette.getChildCount() - 1);
        last.getChildAt(last.getChildCount() - 1).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        android.widget.EditText hex = picker.findViewById(R.id.hex_input);
        hex.setText("#12345G");
        hex.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertNotNull(hex.getError());
        hex.setText("#E53935");
        hex.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // A touch a third along the hue bar turns the typed colour's hue to green (120).
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View hue = picker.findViewById(R.id.hue_seekbar);
        float r = hue.getHeight() / 2f;
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r + (hue.getWidth() - 2 * r) * 120.5f / 360, r, 0));
        assertEquals("#35E535", hex.getText().toString());
        java.util.ArrayList<android.view.View> ok = new java.util.ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(ok, app.getString(R.string.ok), android.view.View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF35E535, app.getSharedPreferences(ControlCenterService.PREFS, 0)
                .getInt("pref_control_center_button_color", 0));
        assertEquals(0xFF35E535, ((ColorDrawable) setting.previewView.getBackground()).getColor());
    }

    /**
     * On Android 7 the trigger is a phone window (Android 8's app-overlay type is refused there). The
     * settings classes are instrumented so that this test gets a sandbox of its own, where the trigger's
     * type is first worked out at that level.
     */
    @Test
    @Config(instrumentedPackages = "settings")
    public void onAndroid7TheTriggerIsAPhoneWindow() {
        int sdk = Build.VERSION.SDK_INT;
        // granted at install there, as the app declares and asks for it (the service's not-exported receiver needs it)
        shadowOf(app).grantPermissions("com.veldedor.launcher.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            ShadowSettings.setCanDrawOverlays(true);
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_control_center", true).commit();
            ControlCenterService service = Robolectric.buildService(ControlCenterService.class).create().get();
            assertEquals(WindowManager.LayoutParams.TYPE_PHONE,
                    ((WindowManager.LayoutParams) service.controlCenterView.getLayoutParams()).type);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void triggerSwipeLaysThePanelOverTheScreenUntilItIsDismissed() {
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_control_center", true).commit();
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class).create().get();
        long t = SystemClock.uptimeMillis();
        service.controlCenterView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        service.controlCenterView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();

        ControlCenterPanel panel = service.controlCenterPanel;
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        assertEquals(List.of(panel), windows.getViews());
        assertTrue(panel.isAnimatingIn);

        // The panel's dismiss closes it and brings the trigger back.
        panel.sendDismissBroadcast();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.controlCenterPanel);
        assertEquals(List.of(service.controlCenterView), windows.getViews());

        // Home (the system closes its dialogs) closes it too.
        service.controlCenterView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 200, 50, 0));
        service.controlCenterView.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_MOVE, 60, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(service.controlCenterPanel), windows.getViews());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.controlCenterPanel);
        assertEquals(List.of(service.controlCenterView), windows.getViews());

        // The Back key (down, then up): one press folds the volume section a tap opened, the next closes the panel.
        panel = com.welrovan.controlcenter.ControlCenterTilesTest.swipeOpen(service);
        panel.volumeControl.layout(0, 0, 100, 100);
        panel.volumeControl.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 50, 40, 0));
        panel.volumeControl.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, 50, 40, 0));
        assertEquals(android.view.View.VISIBLE, panel.volumeLayout.getVisibility());
        for (int i = 0; i < 2; i++) {
            assertEquals(List.of(panel), windows.getViews());
            panel.dispatchKeyEvent(new KeyEvent(t, t + 300 + i, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            panel.dispatchKeyEvent(new KeyEvent(t, t + 350 + i, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(android.view.View.GONE, panel.volumeLayout.getVisibility());
        }
        assertEquals(List.of(service.controlCenterView), windows.getViews());
    }

    /** A double tap on the trigger sends two opens before the first takes it away: one panel, which its dismiss takes away. */
    @Test
    public void aDoubleTapOnTheTriggerLaysOnePanel() {
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_control_center", true).commit();
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class).create().get();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            service.controlCenterView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, 200, 50, 0));
            service.controlCenterView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i + 50, MotionEvent.ACTION_UP, 200, 50, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        assertEquals(List.of(service.controlCenterPanel), windows.getViews());
        // the panel up follows Wi-Fi switched off elsewhere (the one it replaced took no receiver of it away);
        // its Wi-Fi tile is the field named mobileDataToggle
        wifi.setWifiEnabled(false);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.cc_wifi_off, shadowOf(service.controlCenterPanel.mobileDataToggle.getDrawable()).getCreatedFromResId());

        service.controlCenterPanel.sendDismissBroadcast();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(service.controlCenterView), windows.getViews());
    }

    @Test
    public void theMusicCardsNextAndPreviousButtonsSendTheKeysTheyShow() {
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_control_center", true).commit();
        app.getSharedPreferences("control_center_music_player", 0).edit()
                .putString("control_center_music_player", "org.example.tunes").commit();
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, MusicNotificationListenerService.class).flattenToString());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicNotificationListenerService.class),
                Robolectric.buildService(MusicNotificationListenerService.class).create().get().onBind(new Intent()));
        ControlCenterPanel panel = com.welrovan.controlcenter.ControlCenterTilesTest.swipeOpen(
                Robolectric.buildService(ControlCenterService.class).create().get());
        panel.musicControl.state = 3;

        panel.musicControl.container.findViewById(R.id.cc_music_card_next).performClick();
        panel.musicControl.container.findViewById(R.id.cc_music_card_previous).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_NEXT,
                ((android.view.KeyEvent) sent.get(sent.size() - 4).getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                ((android.view.KeyEvent) sent.get(sent.size() - 2).getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
        // NotificationManagerCompat keeps the last listeners it read while the setting is unset: clear them for the next tests
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        ControlCenterPanel.isNotificationListenerEnabled(app);
    }

    @Test
    public void stoppingTheServiceTakesItsOpenPanelAway() {
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_control_center", true).commit();
        ServiceController<ControlCenterService> controller = Robolectric.buildService(ControlCenterService.class).create();
        ControlCenterService service = controller.get();
        // Switched off in the settings while the trigger still shows: the panel's Back then asks the launcher.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_control_center", false).commit();
        long t = SystemClock.uptimeMillis();
        service.controlCenterView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        service.controlCenterView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        assertEquals(List.of(service.controlCenterPanel), windows.getViews());

        // The launcher stops the service when it comes back: nothing of it stays on the screen.
        controller.destroy();
        assertTrue(windows.getViews().isEmpty());
    }

    @Test
    public void theLauncherRunsTheTriggerWhileTheSettingIsOn() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_control_center", true).commit();
        ActivityController<Launcher> launcher = HomeHost.start();
        assertEquals(ControlCenterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Switched off in the settings: the launcher stops it when it comes back.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_control_center", false).commit();
        launcher.pause().resume();
        assertEquals(ControlCenterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** Switched off in the settings over the launcher: the trigger goes at once, before a panel that could not close opens from it. */
    @Test
    public void switchedOffInTheSettingsTheTriggerGoesAtOnce() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_control_center", true).commit();
        HomeHost.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_control_center", false).commit();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(ControlCenterService.class.getName(), stopped == null ? null : stopped.getComponent().getClassName());
    }

    @Test
    public void withoutOverlayPermissionNoTriggerIsShownUntilItIsGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        ServiceController<ControlCenterService> controller = Robolectric.buildService(ControlCenterService.class).create().startCommand(0, 1);
        assertNull(controller.get().controlCenterView);

        // Granted in the system settings: the launcher's resume starts the running service again.
        ShadowSettings.setCanDrawOverlays(true);
        controller.startCommand(0, 2);
        assertNotNull(controller.get().controlCenterView);
    }
}
