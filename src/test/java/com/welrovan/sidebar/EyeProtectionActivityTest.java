package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The eye protection screen (opened from the control centre's phone row) stores its switch and level. */
@RunWith(RobolectricTestRunner.class)
public class EyeProtectionActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private EyeProtectionActivity open() {
        Intent intent = new Intent(app, EyeProtectionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(EyeProtectionActivity.class, intent).setup().get();
    }

    @Test
    public void protectionAndColourLevelAreStoredAndShownAgain() {
        ShadowSettings.setCanDrawOverlays(true);
        EyeProtectionActivity screen = open();
        screen.protectionSwitch.findViewById(com.veldedor.launcher.R.id.TimingSwitch).performClick();
        screen.colorSeekBar.setProgress(50);
        screen.brightnessSeekBar.setProgress(50);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(128, prefs.getInt("pref_eye_protection_color", -1));
        assertTrue(prefs.getBoolean("pref_eye_protection", false));
        // the filter on screen takes the strength and the dimming as the bars move
        overlay.OverlayController filter = overlay.OverlayController.getInstance(app);
        assertEquals(overlay.OverlayController.colorForLevel(50),
                ((android.graphics.drawable.ColorDrawable) filter.overlayView.getBackground()).getColor());
        assertEquals(0.45f, filter.layoutParams.dimAmount, 1e-4f);

        EyeProtectionActivity again = open();
        // the reopened screen shows, and stores back, the same level
        assertEquals(50, again.colorSeekBar.getProgress());
        assertEquals(128, prefs.getInt("pref_eye_protection_color", -1));
        assertTrue(again.protectionSwitch.checked);
    }

    /** A new process (the overlay's statics start empty): the launcher's start shows the filter that was on. */
    @Test
    public void theFilterTurnedOnShowsAgainAfterARestart() {
        ShadowSettings.setCanDrawOverlays(true);
        open().protectionSwitch.findViewById(com.veldedor.launcher.R.id.TimingSwitch).performClick();
        org.robolectric.util.ReflectionHelpers.setStaticField(overlay.OverlayController.class, "sInstance", null);

        com.veldedor.launcher.HomeHost.start();
        overlay.OverlayController filter = overlay.OverlayController.getInstance(app);
        assertTrue(filter.attached);
        assertNotNull(filter.overlayView.getParent());
    }

    /** With timing on, the launcher's resume shows the filter inside the stored window and takes it off outside it. */
    @Test
    public void theLaunchersResumeFollowsTheStoredTimingWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("pref_protection_timing", true).putString("pref_protection_start_time", hoursFromNow(-1))
                .putString("pref_protection_end_time", hoursFromNow(1)).commit();
        org.robolectric.android.controller.ActivityController<com.veldedor.launcher.Launcher> home = com.veldedor.launcher.HomeHost.start();
        overlay.OverlayController filter = overlay.OverlayController.getInstance(app);
        assertTrue(filter.attached);

        prefs.edit().putString("pref_protection_start_time", hoursFromNow(2)).putString("pref_protection_end_time", hoursFromNow(3)).commit();
        home.pause().resume();
        assertFalse(filter.attached);
    }

    /** The clock time hours from now, as the time rows store it ("H:M"). */
    private static String hoursFromNow(int hours) {
        java.util.Calendar time = java.util.Calendar.getInstance();
        time.add(java.util.Calendar.HOUR_OF_DAY, hours);
        return time.get(java.util.Calendar.HOUR_OF_DAY) + ":" + time.get(java.util.Calendar.MINUTE);
    }

    /** On Android 7, which refuses an app the newer overlay window type, the launcher shows the filter as a phone window. */
    @Test
    public void onAndroid7TheLaunchersStartShowsTheFilterAsAPhoneWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        open().protectionSwitch.findViewById(com.veldedor.launcher.R.id.TimingSwitch).performClick();
        org.robolectric.util.ReflectionHelpers.setStaticField(overlay.OverlayController.class, "sInstance", null);
        // granted at install there, as the app declares and asks for it (the launcher's not-exported receivers need it)
        org.robolectric.Shadows.shadowOf((android.app.Application) app)
                .grantPermissions("com.veldedor.launcher.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION");
        int sdk = Build.VERSION.SDK_INT;
        org.robolectric.util.ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            com.veldedor.launcher.HomeHost.start();
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        android.view.View filter = overlay.OverlayController.getInstance(app).overlayView;
        assertNotNull(filter.getParent());
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE, ((WindowManager.LayoutParams) filter.getLayoutParams()).type);
    }

    @Test
    public void withoutOverlayPermissionTheSwitchStaysOffAndAsks() {
        ShadowSettings.setCanDrawOverlays(false);
        EyeProtectionActivity screen = open();
        screen.protectionSwitch.findViewById(com.veldedor.launcher.R.id.TimingSwitch).performClick();
        assertFalse(screen.protectionSwitch.checked);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_eye_protection", false));
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        assertNotNull(asked);

        // where no settings screen takes the request (Android Go), its button says so, as the Xiaomi prompt's does
        org.robolectric.Shadows.shadowOf((android.app.Application) app).checkActivities(true);
        ((androidx.appcompat.app.AlertDialog) asked).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.veldedor.launcher.R.string.overlay_settings_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(asked.isShowing());
    }

    @Test
    public void eachRowShowsItsTitle() {
        EyeProtectionActivity screen = open();
        // the toggle rows give only a title, the time rows also the icon style
        assertEquals(app.getString(com.veldedor.launcher.R.string.eye_protection_title), screen.protectionSwitch.titleView.getText().toString());
        assertEquals(app.getString(com.veldedor.launcher.R.string.eye_protection_timing), screen.timingSwitch.titleView.getText().toString());
        assertEquals(app.getString(com.veldedor.launcher.R.string.eye_protection_end), screen.endTimeSwitch.titleView.getText().toString());
    }

    /** A time picked on each time row is stored, shown on its row, and its picker opens on it again. */
    @Test
    public void pickedStartAndEndTimesAreStoredShownAndOfferedAgain() {
        ShadowSettings.setCanDrawOverlays(true);
        EyeProtectionActivity screen = open();
        pickTime(screen.startTimeSwitch, 21, 5);
        pickTime(screen.endTimeSwitch, 6, 30);
        assertEquals("21:05", screen.startTimeSwitch.valueText.getText().toString());
        assertEquals("6:30", screen.endTimeSwitch.valueText.getText().toString());

        EyeProtectionActivity again = open();
        assertEquals("21:05", again.startTimeSwitch.valueText.getText().toString());
        again.endTimeSwitch.findViewById(com.veldedor.launcher.R.id.TimingSwitch).performClick();
        assertEquals(6, org.robolectric.Shadows.shadowOf((android.app.TimePickerDialog) ShadowDialog.getLatestDialog()).getHourOfDay());
    }

    private static void pickTime(com.welrovan.sidebar.view.SwitchView row, int hour, int minute) {
        row.findViewById(com.veldedor.launcher.R.id.TimingSwitch).performClick();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The start and end times read on the screen behind them. */
    @Test
    public void theTimeRowsValuesReadOnTheScreen() {
        EyeProtectionActivity screen = open();
        android.view.View behind = screen.startTimeSwitch.valueText;
        while (!(behind.getBackground() instanceof android.graphics.drawable.ColorDrawable)) {
            behind = (android.view.View) behind.getParent();
        }
        int background = ((android.graphics.drawable.ColorDrawable) behind.getBackground()).getColor();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(screen.startTimeSwitch.valueText.getCurrentTextColor(), background) > 4.5);
    }

    /**
     * On a Xiaomi without the floating window permission the switch asks for it (MultiActionClickListener's
     * eye protection kind); where no settings screen takes the request, Go says so in a toast.
     */
    @Test
    public void onXiaomiGoWithoutASettingsScreenSaysSo() {
        ShadowBuild.setBrand("Xiaomi");
        // the floating window op (24) answers "ignored" to the screen's AppOpsManager.checkOp
        android.app.AppOpsManager appOps = app.getSystemService(android.app.AppOpsManager.class);
        Object service = org.robolectric.util.ReflectionHelpers.getField(appOps, "mService");
        org.robolectric.util.ReflectionHelpers.setField(appOps, "mService", java.lang.reflect.Proxy.newProxyInstance(
                service.getClass().getClassLoader(), service.getClass().getInterfaces(), (proxy, method, args) ->
                        method.getName().startsWith("checkOperation") ? android.app.AppOpsManager.MODE_IGNORED : method.invoke(service, args)));
        org.robolectric.Shadows.shadowOf((android.app.Application) app).checkActivities(true);
        EyeProtectionActivity screen = open();
        screen.protectionSwitch.findViewById(com.veldedor.launcher.R.id.TimingSwitch).performClick();
        assertFalse(screen.protectionSwitch.checked);

        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        // the floating window prompt, not the other phones' overlay one
        assertEquals(app.getString(com.veldedor.launcher.R.string.eye_miui_permission_message),
                ((android.widget.TextView) asked.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) asked).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.veldedor.launcher.R.string.overlay_settings_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(asked.isShowing());
    }
}
