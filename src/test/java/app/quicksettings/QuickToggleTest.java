/*
 * Drives the quick-setting toggles against Robolectric's shadows of Settings.System,
 * AppOpsManager, ContentResolver, AudioManager and NotificationManager, and checks what each
 * toggle() call writes. A toggle is built on a plain test activity, attached to an ImageView it
 * draws its state into, toggled one or more times, then detached. Write access to the system
 * settings is set per test through the WRITE_SETTINGS app op, which decides whether a toggle
 * writes or asks for access instead. The ringer toggle is gated by notification-policy access
 * instead of that op.
 */
package app.quicksettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.provider.Settings;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The quick toggles write the system settings they stand for. */
@RunWith(RobolectricTestRunner.class)
public class QuickToggleTest {

    /**
     * JUnit makes a new test-class instance for each test method, so each test gets its own set-up
     * activity, with no started intents left over from another test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * mode is one of the AppOpsManager MODE_ constants: these tests pass MODE_ALLOWED to let a
     * toggle write and MODE_ERRORED to refuse it, for this app's own uid and package.
     */
    private void allowWriteSettings(int mode) {
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), activity.getPackageName(), mode);
    }

    @Test
    public void rotationToggleFlipsAutoRotateAndItsIcon() throws Exception {
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        // Starting from 0 means the first toggle() must write 1, and the second must write 0
        // again.
        Settings.System.putInt(activity.getContentResolver(), "accelerometer_rotation", 0);
        AirplaneRotationToggle toggle = new AirplaneRotationToggle(activity, 1);
        ImageView icon = new ImageView(activity);
        // attach hands the toggle the icon it updates; the detach at the end of the test pairs
        // with it.
        toggle.attach(icon);

        toggle.toggle();
        assertEquals(1, Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation"));
        toggle.toggle();
        assertEquals(0, Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation"));
        toggle.detach();
    }

    @Test
    public void rotationToggleWithoutWriteAccessAsksForItAndChangesNothing() throws Exception {
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        Settings.System.putInt(activity.getContentResolver(), "accelerometer_rotation", 0);
        // This toggle is never attached, so only its toggle() path is exercised.
        new AirplaneRotationToggle(activity, 1).toggle();

        assertEquals(0, Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation"));
        // a dialog says why first; its button opens the screen that grants the access
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The cast expects the AndroidX AlertDialog; a platform dialog would fail it.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button's listener runs through a message on the main looper, so the looper is
        // idled before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", asked.getAction());
    }

    @Test
    public void timeoutToggleAfterTenMinutesTurnsTheTimeoutOff() {
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        // 600000 ms is ten minutes, the timeout the toggle has to step past.
        Settings.System.putInt(activity.getContentResolver(), "screen_off_timeout", 600000);
        BrightnessTimeoutToggle toggle = new BrightnessTimeoutToggle(activity, 1);
        toggle.attach(new ImageView(activity));

        toggle.toggle();
        // the last step, no timeout: the screen stays on and the toggle reads back as that step
        assertTrue(Settings.System.getInt(activity.getContentResolver(), "screen_off_timeout", 0) > 600000);
        assertEquals(5, toggle.currentState());
        toggle.detach();
    }

    @Test
    public void syncToggleFlipsMasterSyncAndHintsOnlyTheFirstTime() {
        // Master sync starts off, so the first toggle must turn it on and show the hint.
        ContentResolver.setMasterSyncAutomatically(false);
        AutoSyncToggle toggle = new AutoSyncToggle(activity);
        ImageView icon = new ImageView(activity);
        toggle.attach(icon);

        toggle.toggle();
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        // The icon is compared by the resource id its drawable was created from, which the shadow
        // records.
        assertEquals(com.veldedor.launcher.R.drawable.ic_auto_sync_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertNotNull(ShadowToast.getLatestToast());
        // Clearing the recorded toasts makes the count of zero below cover only the second toggle,
        // showing that the hint appears the first time only.
        ShadowToast.reset();
        toggle.toggle();
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void ringerToggleCyclesTheRingerModeOnlyWithDoNotDisturbAccess() throws Exception {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // From normal, the cycle expected once access is granted is vibrate, silent, then normal
        // again.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        DataRingerToggle toggle = new DataRingerToggle(activity, 1);
        ImageView icon = new ImageView(activity);
        toggle.attach(icon);
        assertEquals(com.veldedor.launcher.R.drawable.ic_toggle_ringer_normal, shadowOf(icon.getDrawable()).getCreatedFromResId());
        toggle.toggle();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // Without notification-policy access the ringer mode stays normal, and the toggle opens
        // the access settings screen instead.
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // that screen lists only the apps that declare ACCESS_NOTIFICATION_POLICY
        assertTrue(Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.ACCESS_NOTIFICATION_POLICY));

        // Once access is granted, the same toggle instance now changes the mode with each call.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        toggle.toggle();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        toggle.toggle();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        toggle.toggle();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        toggle.detach();
    }
}
