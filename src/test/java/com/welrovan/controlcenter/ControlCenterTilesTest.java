/*
 * Robolectric tests that start the control-center trigger service, open its panel with a simulated
 * swipe, tap its tiles or the launcher's switch widget, and check the intent started, the system
 * setting or adapter state that changed, and the drawable each tile shows. Each panel test first
 * calls startTrigger, which grants overlay drawing and enables the preference before the service
 * is created, and then swipeOpen, which feeds a touch gesture and idles the main looper. tile
 * finds a tile by the class of its controller. icon reads the resource id a drawable was inflated
 * from, so icon state is checked by comparing R.drawable ids. State changed outside the panel
 * reaches a tile only after the test sends the matching broadcast and idles the main looper.
 */
package com.welrovan.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import app.controlcenter.toggles.BluetoothToggle;
import app.controlcenter.toggles.WifiToggle;
import app.launcher.action.WidgetHolderView;
import services.ControlCenterService;
import switchbutton.SwitchViewImageView;
import toggles.ConnectivityToggle;
import toggles.MobileDataToggle;

/**
 * The control center's Wi-Fi, Bluetooth and mobile data tiles, and the switch widget's location,
 * Bluetooth, data and airplane switches, tapped: the system state they change or the settings screen
 * they open, and the icon following the state.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterTilesTest {

    /**
     * Shared application used for system services, settings, preferences and the shadow's record
     * of started activities and sent broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The panel as the trigger's swipe lays it over the screen. */
    public static ControlCenterPanel swipeOpen(ControlCenterService service) {
        // Both events share downTime t. The move comes 50 ms later and travels from x=200 to x=60
        // at y=50, a 140-pixel drag to the left near the top, which is the gesture this helper
        // uses to open the panel.
        long t = SystemClock.uptimeMillis();
        service.controlCenterView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        service.controlCenterView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 50, 0));
        // Idling runs the work the touch handling posted before the panel field is read.
        shadowOf(Looper.getMainLooper()).idle();
        return service.controlCenterPanel;
    }

    private ControlCenterService startTrigger() {
        // Overlay permission and the preference are both set before the service is created; commit
        // writes synchronously, so create() already sees the preference.
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_enable_control_center", true).commit();
        return Robolectric.buildService(ControlCenterService.class).create().get();
    }

    /** The tile that the panel gave this controller (the panel's field names don't follow its tiles' jobs). */
    private static SwitchViewImageView tile(ControlCenterPanel panel, Class<?> controller) {
        // Only these five fields are searched, and the first tile whose controller is an instance
        // of the class wins, so a subclass controller also matches its superclass.
        for (SwitchViewImageView tile : new SwitchViewImageView[]{panel.wifiToggle, panel.bluetoothToggle,
                panel.mobileDataToggle, panel.rotationToggle, panel.flashlightToggle}) {
            if (controller.isInstance(tile.controller)) {
                return tile;
            }
        }
        // Throwing here makes a missing tile fail the test at the lookup rather than later as a
        // null dereference.
        throw new AssertionError("no tile for " + controller);
    }

    private static int icon(ImageView view) {
        // Works only for drawables inflated from a resource, because it returns the resource id
        // the shadow recorded at creation.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void wifiTileFollowsWifiAndOpensItsSettingsClosingThePanel() {
        // Wi-Fi is enabled before the service exists, so the first icon check covers the state the
        // panel reads when it is built.
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        ControlCenterService service = startTrigger();
        SwitchViewImageView wifiTile = tile(swipeOpen(service), WifiToggle.class);
        assertEquals(R.drawable.cc_wifi_on, icon(wifiTile));

        // Wi-Fi switched off elsewhere: the tile follows.
        wifi.setWifiEnabled(false);
        // The test sends the state-changed intent itself and idles the looper so that the tile's
        // receiver runs before the icon is read.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.cc_wifi_off, icon(wifiTile));

        // Android 10 on: apps may not switch Wi-Fi, so the tap opens its settings over a closed panel.
        wifiTile.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, opened.getAction());
        // Masking checks that FLAG_ACTIVITY_NEW_TASK is set whatever other flags are present; a
        // start from a service context needs it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        shadowOf(Looper.getMainLooper()).idle();
        // The panel field is null once the panel has closed, and Wi-Fi stays off because the tap
        // only opens the settings screen.
        assertNull(service.controlCenterPanel);
        assertFalse(wifi.isWifiEnabled());
    }

    /** On the brands whose tap keeps the panel up (OnePlus, Motorola, Samsung), the Wi-Fi settings still come up over a closed panel. */
    @Test
    public void onASamsungTheWifiTileOpensItsSettingsClosingThePanel() {
        // The brand is set before the service starts, so the panel is built under it.
        ShadowBuild.setBrand("samsung");
        ControlCenterService service = startTrigger();
        tile(swipeOpen(service), WifiToggle.class).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.controlCenterPanel);
    }

    @Test
    public void mobileDataTileShowsTheSettingAndOpensTheMobileNetworkSettings() {
        // "mobile_data" is stored as 1 before the panel is built, so the tile starts with its on
        // icon.
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 1);
        ControlCenterService service = startTrigger();
        SwitchViewImageView dataTile = tile(swipeOpen(service), MobileDataToggle.class);
        assertEquals(R.drawable.cc_mobile_data_on, icon(dataTile));

        dataTile.performClick();
        // The data tile opens the data roaming settings action.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.controlCenterPanel);
    }

    /** Airplane mode turned on elsewhere (the system's quick settings over the panel): the tile follows, as the Wi-Fi tile does. */
    @Test
    public void airplaneTileFollowsAirplaneModeAndOpensItsSettingsClosingThePanel() {
        ControlCenterService service = startTrigger();
        // The airplane tile is found by its ConnectivityToggle controller; it starts off because
        // airplane mode was never set.
        SwitchViewImageView airplaneTile = tile(swipeOpen(service), ConnectivityToggle.class);
        assertEquals(R.drawable.cc_airplane_off, icon(airplaneTile));

        // The global setting and the broadcast's state extra both say on, so the tile follows
        // whichever of the two it reads.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.cc_airplane_on, icon(airplaneTile));

        airplaneTile.performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.controlCenterPanel);
    }

    /** With write-settings access, the rotation-lock tile turns auto-rotate on (and off) and closes the panel. */
    @Test
    public void rotationTileFlipsAutoRotateAndClosesThePanel() {
        // Write-settings is allowed through AppOps for this uid and package, so the tile may write
        // Settings.System values.
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        Settings.System.putInt(app.getContentResolver(), "accelerometer_rotation", 0);
        ControlCenterService service = startTrigger();
        tile(swipeOpen(service), app.controlcenter.toggles.RotationLockToggle.class).performClick();
        // accelerometer_rotation goes from 0 to 1, so one tap flips it.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation", -1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.controlCenterPanel);

        // The first tap closed the panel, so it is swiped open again; the second tap flips the
        // value back to 0.
        tile(swipeOpen(service), app.controlcenter.toggles.RotationLockToggle.class).performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation", -1));
    }

    /** Locking the rotation keeps the screen's current orientation as the locked one. */
    @Test
    public void rotationTileLocksTheScreenInItsCurrentOrientation() {
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        Settings.System.putInt(app.getContentResolver(), "accelerometer_rotation", 1);
        // The display reports ROTATION_90 while auto-rotate is on. The tap must store 0 in
        // accelerometer_rotation and copy the current rotation, 90, into user_rotation.
        shadowOf(org.robolectric.shadows.ShadowDisplay.getDefaultDisplay()).setRotation(android.view.Surface.ROTATION_90);
        tile(swipeOpen(startTrigger()), app.controlcenter.toggles.RotationLockToggle.class).performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation", -1));
        assertEquals(android.view.Surface.ROTATION_90, Settings.System.getInt(app.getContentResolver(), "user_rotation", -1));
    }

    /** A shortcut on the panel opens its app and closes the panel: a built-in one (the camera) and an added app. */
    @Test
    public void aShortcutTappedOnThePanelOpensItsAppAndClosesThePanel() {
        // installApps returns the installed components; its first entry is the app placed second
        // among the shortcuts.
        android.content.ComponentName maps = HomeHost.installApps("Maps")[0];
        // Controls are stored as component names, each followed by ';', in panel order: the camera
        // entry fills rl_icon_one and the Maps entry fills rl_icon_two.
        com.android.wallpaper.module.WallpaperUtils2.setSelectedControls(app,
                new android.content.ComponentName(app, "controlCenterCamera") + ";" + maps + ";");
        ControlCenterService service = startTrigger();
        swipeOpen(service).findViewById(R.id.rl_icon_one).performClick();
        // The camera shortcut starts an activity by the still-image camera action rather than by
        // component.
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.controlCenterPanel);

        // The first tap closed the panel, so it is swiped open again for the second shortcut.
        swipeOpen(service).findViewById(R.id.rl_icon_two).performClick();
        assertEquals(maps, shadowOf(app).getNextStartedActivity().getComponent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.controlCenterPanel);
    }

    /**
     * Polls up to 100 times at 20 ms each, about two seconds in all, and stops early once the
     * adapter reaches the wanted state; the final assert fails if it never does.
     */
    private static void waitFor(BluetoothAdapter adapter, boolean enabled) throws InterruptedException {
        // The tile switches the adapter on a thread of its own.
        for (int i = 0; i < 100 && adapter.isEnabled() != enabled; i++) {
            Thread.sleep(20);
        }
        assertEquals(enabled, adapter.isEnabled());
    }

    @Test
    public void bluetoothTileAsksForThePermissionThenSwitchesTheAdapter() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        // The panel is built directly on a running launcher rather than through the trigger
        // service, and the permission request is then read from the launcher activity's shadow.
        Launcher launcher = HomeHost.start().get();
        ControlCenterPanel panel = new ControlCenterPanel(launcher, false);
        SwitchViewImageView bluetoothTile = tile(panel, BluetoothToggle.class);
        assertEquals(R.drawable.cc_bluetooth_off, icon(bluetoothTile));

        // Without BLUETOOTH_CONNECT the tap asks for it (its button promises no settings screen) and leaves the adapter off.
        bluetoothTile.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button must not mention settings, because pressing it requests the
        // permission at runtime.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().contains("settings"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.permission.BLUETOOTH_CONNECT", shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        // the system refuses at once a permission the manifest doesn't declare
        assertTrue(Arrays.asList(launcher.getPackageManager().getPackageInfo(launcher.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains("android.permission.BLUETOOTH_CONNECT"));
        assertFalse(adapter.isEnabled());

        // With the permission granted, the same tile switches the adapter. That work runs off the
        // main thread, so waitFor polls instead of idling the looper.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        bluetoothTile.performClick();
        waitFor(adapter, true);
        // The icon is checked only after a state-changed broadcast carrying STATE_ON is sent and
        // delivered.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.cc_bluetooth_on, icon(bluetoothTile));
        // a panel opened while Bluetooth is on shows it on
        assertEquals(R.drawable.cc_bluetooth_on, icon(tile(new ControlCenterPanel(launcher, false), BluetoothToggle.class)));
        // A third tap switches the adapter back off.
        bluetoothTile.performClick();
        waitFor(adapter, false);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void switchWidgetLocationBluetoothDataAndAirplaneSwitches() {
        // The switch order is stored under the widget id "89" that createView uses below, so icons
        // 1 to 4 become location, Bluetooth, data and airplane in that order.
        app.getSharedPreferences("switch_order", 0).edit().putString("89", "GPS,Bluetooth,Data,AirPlane").commit();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        Launcher launcher = HomeHost.start().get();
        // The widget view is created through the launcher's widget host and placed on the first
        // page at cell 0,0 with a 2 by 2 span; idling lays it out before its views are tapped.
        WidgetHolderView widget = (WidgetHolderView) launcher.getKKWidgetHost().createView(launcher, 8089, null, 89L);
        launcher.getWorkspace().addInScreen(widget, -100, launcher.getWorkspace().getScreenIdForPageIndex(0), 0, 0, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        // Apps can't switch location: its settings open.
        widget.findViewById(R.id.switch_widget_icon1).performClick();
        // The widget starts settings from the launcher activity, so the intent is read from the
        // launcher's shadow.
        Intent location = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, location.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, location.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        ImageView bluetooth = widget.findViewById(R.id.switch_widget_icon2);
        assertEquals(R.drawable.cc_bluetooth_off, icon(bluetooth));
        bluetooth.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(202302, shadowOf(launcher).getLastRequestedPermission().requestCode);
        assertFalse(adapter.isEnabled());
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        bluetooth.performClick();
        // Once the permission is granted, the widget switches the adapter during the click, so no
        // polling is needed, unlike the panel tile.
        assertTrue(adapter.isEnabled());
        // The broadcast carries no state extra; the widget's icon still turns on once it is
        // delivered.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.cc_bluetooth_on, icon(bluetooth));

        // The platform has no mobile data switch for apps: the mobile network settings open.
        widget.findViewById(R.id.switch_widget_icon3).performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());

        ImageView airplane = widget.findViewById(R.id.switch_widget_icon4);
        assertEquals(R.drawable.cc_airplane_off, icon(airplane));
        // The tap writes "1" to airplane_mode_on in Settings.System and sends an AIRPLANE_MODE
        // broadcast with state true, and the icon then shows on.
        airplane.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", Settings.System.getString(app.getContentResolver(), "airplane_mode_on"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(sent ->
                "android.intent.action.AIRPLANE_MODE".equals(sent.getAction()) && sent.getBooleanExtra("state", false)));
        assertEquals(R.drawable.cc_airplane_on, icon(airplane));
    }
}
