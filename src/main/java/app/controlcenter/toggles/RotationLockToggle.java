/*
 * Drives the auto-rotate tile. bind shows the accelerometer_rotation setting and registers a
 * content observer for it, and pause unregisters that observer. release, the tap, flips the
 * setting, but first sends the user to grant write-settings access when the app lacks it, and it
 * dismisses the panel after every tap. applyRotation and onStateChanged both update the icon and
 * send a "lock" broadcast limited to this package. bind must run before either, since both set the
 * icon.
 */
package app.controlcenter.toggles;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.controlcenter.ControlCenterPanel;

import java.lang.ref.WeakReference;

import switchbutton.SwitchViewImageView;
import theme.apply.BufferedMediaBase;
import theme.apply.SettingsChangeObserver;
import com.veldedor.launcher.R;
import android.view.View;

public final class RotationLockToggle extends BufferedMediaBase {
    /**
     * The observer this toggle's bind registered; pause unregisters it.
     */
    public SettingsChangeObserver rotationObserver;
    /**
     * Indexed by the accelerometer_rotation value: 0 shows locked and 1 shows auto.
     */
    public final int[] icons = {R.drawable.cc_rotation_locked, R.drawable.cc_rotation_auto};
    public ImageView icon;
    public final ControlCenterPanel panel;
    public final Context context;

    public RotationLockToggle(ControlCenterPanel panel, Context context) {
        super(context);
        this.panel = panel;
        this.context = context;
    }

    @Override
    public final void pause() {
        if (rotationObserver != null) {
            try {
                ((Context) this.delegate).getContentResolver().unregisterContentObserver(rotationObserver);
            } catch (Exception unused) {
            }
            // Nulling it makes a second pause a no-op.
            rotationObserver = null;
        }
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void release() {
        Intent intent;
        Context context = (Context) this.delegate;
        // With a null context the access check is skipped and the toggle goes straight to reading
        // the setting.
        if (context != null) {
            boolean canWrite = Settings.System.canWrite(context);
            // Without write-settings access the panel is closed and the user is sent to grant it;
            // the method then dismisses and returns with the rotation setting unchanged.
            if (!canWrite) {
                Intent intent2 = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent2.setData(Uri.parse("package:" + context.getPackageName()));
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Toast.makeText(context, R.string.cc_allow_modify_settings, Toast.LENGTH_LONG).show();
                // The close broadcast's action ends in .service_close_control_center, and the
                // broadcast is limited to this package.
                intent = new Intent(android.support.v4.media.a_2.g(context, new StringBuilder(), ".service_close_control_center"));
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                try {
                    context.startActivity(intent2);
                } catch (ActivityNotFoundException e) {
                    String str = Build.BRAND;
                    // Only when no activity handles the write-settings screen and the brand is
                    // exactly "Meizu" does the app details screen open instead; on any other brand
                    // the stack trace is all that happens.
                    if (TextUtils.equals("Meizu", str)) {
                        intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                    e.printStackTrace();
                }
            }
            if (!canWrite) {
                Class cls = ControlCenterPanel.notificationListenerClass;
                this.panel.sendDismissBroadcast();
                return;
            }
        }
        // Example: 0 (locked) calls applyRotation(1) to turn auto-rotate on, and 1 calls
        // applyRotation(0); any other value changes nothing but still dismisses the panel.
        int rotationSetting = readRotationSetting();

        if (rotationSetting != 0) {
            if (rotationSetting == 1) {
                applyRotation(0);
            }
        } else {
            applyRotation(1);
        }

        Class cls2 = ControlCenterPanel.notificationListenerClass;
        this.panel.sendDismissBroadcast();
    }

    public final int readRotationSetting() {
        // A missing setting reads as 1, so the tile treats it as auto-rotate.
        try {
            return Settings.System.getInt(((Context) this.delegate).getContentResolver(), "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return 1;
        }
    }

    public final void bind(SwitchViewImageView switchViewImageView) {
        this.icon = switchViewImageView;
        int rotationSetting = readRotationSetting();
        // The raw setting is used as an icon index, so only 0 and 1 are expected.
        switchViewImageView.setImageResource(this.icons[rotationSetting]);
        // The Handler takes the calling thread's looper, so observer callbacks arrive on that
        // thread; the observer holds this toggle only weakly.
        SettingsChangeObserver settingsChangeObserver = new SettingsChangeObserver(new Handler());
        settingsChangeObserver.listenerRef = new WeakReference<>(this);
        rotationObserver = settingsChangeObserver;
        // Registered through this.context while pause unregisters through the delegate; true also
        // reports changes to descendant URIs.
        this.context.getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, rotationObserver);
    }

    /**
     * i picks the icon (0 locked, 1 auto) and is broadcast as state with type "lock" to this
     * package only; bind must have set icon first.
     */
    public final void onStateChanged(int i) {
        this.icon.setImageResource(this.icons[i]);
        Context context = (Context) this.delegate;
        Intent intent = new Intent(android.support.v4.media.a_2.g(context, new StringBuilder(), ".state_change"));
        intent.putExtra("type", "lock");
        intent.putExtra("state", i);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public final void applyRotation(int state) {
        Context context = (Context) this.delegate;
        if (state == 0) {
            // Keep the current orientation as the locked one
            int rotation = ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRotation();
            // Example: a display at Surface.ROTATION_90 stores 1 in user_rotation before
            // auto-rotate is turned off.
            Settings.System.putInt(context.getContentResolver(), "user_rotation", rotation);
        }
        // state 1 enables accelerometer rotation, and 0 or any other value disables it; these
        // writes need the write-settings access that release checks.
        if (state == 1) {
            Settings.System.putInt(context.getContentResolver(), "accelerometer_rotation", 1);
        } else {
            Settings.System.putInt(context.getContentResolver(), "accelerometer_rotation", 0);
        }
        // Then does what onStateChanged does: updates the icon and sends the "lock" broadcast,
        // limited to this package, with the applied state.
        this.icon.setImageResource(this.icons[state]);
        Intent intent = new Intent(android.support.v4.media.a_2.g(context, new StringBuilder(), ".state_change"));
        intent.putExtra("type", "lock");
        intent.putExtra("state", state);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
