/*
 * Drives one tile whose behaviour depends on kind. Kind 0 reads and writes the airplane_mode_on
 * system setting and listens for airplane-mode broadcasts. Kind 1 reads and writes
 * accelerometer_rotation and watches that setting's URI. attach() shows the icon for
 * currentState() and registers the listener held in observer, and detach() unregisters it.
 * toggle() flips between states 0 and 1 through setState(), which writes the setting and records
 * state but never touches the icon view.
 */
package app.quicksettings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.veldedor.launcher.R;
import com.weather.widget.AirplaneModeReceiver;
import toggle.QuickToggle;

/**
 * Quick toggle for airplane mode or auto-rotation; each kind sets its icons and observer in the constructor.
 */
public final class AirplaneRotationToggle extends QuickToggle {
    public ImageView iconView;
    // 0: airplane mode, 1: auto-rotation
    public final int kind;
    public int[] iconIds;
    public Object observer;

    public AirplaneRotationToggle(Activity activity, int kind) {
        super(activity);
        this.kind = kind;
        // The constructor assigns kind 1 the rotation setup and every other kind the airplane
        // setup, and only the kind 1 branch assigns label.
        switch (kind) {
            case 1:
                // Two icons indexed by accelerometer_rotation: 0 is locked, 1 is auto-rotate.
                this.iconIds = new int[]{R.drawable.ic_airplane_rotation_1, R.drawable.ic_airplane_rotation_2};
                this.observer = new DeferredAction(this, new Handler(), 0);
                this.label = activity.getResources().getString(R.string.toggle_airplane_rotation_label);
                return;
            default:
                // Indexed by currentState(): 0 airplane mode off, 1 on; the receiver (kind 0) refreshes it.
                this.iconIds = new int[]{R.drawable.cc_airplane_off, R.drawable.cc_airplane_on};
                this.observer = new AirplaneModeReceiver(this, 0);
                return;
        }
    }

    @Override // toggle.QuickToggle
    public final String getLabel() {
        switch (this.kind) {
            case 0:
                return (String) this.label;
            default:
                return (String) this.label;
        }
    }

    @Override // toggle.QuickToggle
    public final void attach(ImageView imageView) {
        switch (this.kind) {
            case 0:
                this.iconView = imageView;
                // The icon is set from the current setting before the receiver is registered, so
                // it is correct even before any broadcast arrives.
                imageView.setImageResource(this.iconIds[currentState()]);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
                ContextCompat.registerReceiver((Activity) this.host, (AirplaneModeReceiver) this.observer, intentFilter, 2);
                return;
            default:
                this.iconView = imageView;
                // detach() clears observer, so attaching again after a detach builds a fresh
                // observer here before registering it.
                if (this.observer == null) {
                    this.observer = new DeferredAction(this, new Handler(), 0);
                }
                int rotationState = currentState();
                imageView.setImageResource(this.iconIds[rotationState]);
                ((Activity) this.host).getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, (DeferredAction) this.observer);
                return;
        }
    }

    @Override // toggle.QuickToggle
    public final void detach() {
        switch (this.kind) {
            case 0:
                ((Activity) this.host).unregisterReceiver((AirplaneModeReceiver) this.observer);
                return;
            default:
                // The null check makes a second detach a no-op, and clearing the field lets
                // attach() recreate the observer.
                if (((DeferredAction) this.observer) != null) {
                    ((Activity) this.host).getContentResolver().unregisterContentObserver((DeferredAction) this.observer);
                    this.observer = null;
                    return;
                }
                return;
        }
    }

    @Override // toggle.QuickToggle
    public final void toggle() {
        switch (this.kind) {
            case 0:
                // Flips 0 to 1 and 1 to 0. Any other value read from the setting leaves it
                // unchanged.
                int currentState = currentState();
                if (currentState != 0) {
                    if (currentState == 1) {
                        setState(0);
                        return;
                    }
                    return;
                }
                setState(1);
                return;
            default:
                // The rotation setting is changed only when canToggle() allows it.
                if (canToggle()) {
                    int rotationState = currentState();
                    if (rotationState != 0) {
                        if (rotationState == 1) {
                            setState(0);
                            return;
                        }
                        return;
                    }
                    setState(1);
                    return;
                }
                return;
        }
    }

    public final int currentState() {
        switch (this.kind) {
            case 0:
                int airplaneMode = 0;
                try {
                    // Settings.System.getString returns null for a missing setting, and
                    // parseInt(null) throws NumberFormatException. A missing or non-numeric value
                    // therefore reads as 0 (off).
                    airplaneMode = Integer.parseInt(Settings.System.getString(((Activity) this.host).getContentResolver(), "airplane_mode_on"));
                } catch (NumberFormatException e) {
                }
                return airplaneMode;
            default:
                try {
                    return Settings.System.getInt(((Activity) this.host).getContentResolver(), "accelerometer_rotation");
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    // If the setting does not exist, this reports 1 (auto-rotate on).
                    return 1;
                }
        }
    }

    public final void setState(int newState) {
        switch (this.kind) {
            case 0:
                // state is recorded before the write. If the broadcast throws, the wireless
                // settings screen opens instead, and state still holds newState.
                this.state = newState;
                Activity activity = (Activity) this.host;
                Settings.System.putInt(activity.getContentResolver(), "airplane_mode_on", newState);
                Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
                // The boolean extra is true only for newState 1.
                intent.putExtra("state", newState == 1);
                try {
                    activity.sendBroadcast(intent);
                    return;
                } catch (Exception e) {
                    activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                }
            default:
                Activity rotationActivity = (Activity) this.host;
                int enabled = 0;
                if (newState == 0) {
                    // keep the current orientation as the locked one
                    int rotation = ((WindowManager) rotationActivity.getSystemService("window")).getDefaultDisplay().getRotation();
                    // Written before rotation is disabled in the same call.
                    Settings.System.putInt(rotationActivity.getContentResolver(), "user_rotation", rotation);
                }
                ContentResolver contentResolver = rotationActivity.getContentResolver();
                // enabled stays 0 for any newState other than 1. For example, setState(0) writes
                // user_rotation and then writes accelerometer_rotation 0.
                if (newState == 1) {
                    enabled = 1;
                }
                Settings.System.putInt(contentResolver, "accelerometer_rotation", enabled);
                this.state = newState;
                return;
        }
    }
}
