/*
 * Tile for mobile data (kind 0) or ringer mode (kind 1). attach() shows the icon for
 * currentState() and registers a DispatchReceiver for connectivity or ringer-mode broadcasts, and
 * detach() unregisters it. For data, toggle() inverts the connected state by calling
 * setMobileDataEnabled through reflection and opens a settings screen if that fails. For ringer,
 * toggle() cycles silent, normal and vibrate through AudioManager when notification policy access
 * allows it, and otherwise sends the user to grant that access.
 */
package app.quicksettings;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.launcher.DispatchReceiver;
import com.veldedor.launcher.R;
import toggle.QuickToggle;
import android.view.View;

/**
 * Quick toggle for mobile data or ringer mode, chosen by kind; each kind sets its icons, receiver,
 * service and label here.
 */
public final class DataRingerToggle extends QuickToggle {
    public ImageView iconView;
    // 0: mobile data, 1: ringer mode
    public final int kind;
    public int[] iconIds;
    public BroadcastReceiver receiver;
    public Object systemService;

    public DataRingerToggle(Activity activity, int kind) {
        super(activity);
        this.kind = kind;
        // The constructor assigns kind 1 the ringer setup and every other kind the data setup,
        // while the other methods give the data branch to kind 0 and the ringer branch to any
        // other kind.
        switch (kind) {
            case 1:
                // Indexed by state: 0 silent, 1 normal, 2 vibrate, the same order currentState()
                // returns.
                this.iconIds = new int[]{R.drawable.ic_toggle_ringer_silent, R.drawable.ic_toggle_ringer_normal, R.drawable.ic_toggle_ringer_vibrate};
                this.receiver = new DispatchReceiver(this, 5);
                // systemService is cast back to AudioManager or ConnectivityManager by kind in
                // currentState() and toggle().
                this.systemService = (AudioManager) activity.getSystemService("audio");
                this.label = activity.getResources().getString(R.string.toggle_ringer_label);
                return;
            default:
                // Indexed by currentState(): 0 mobile data off, 1 on.
                this.iconIds = new int[]{R.drawable.ic_toggle_data_off, R.drawable.ic_toggle_data_on};
                this.receiver = new DispatchReceiver(this, 4);
                this.systemService = (ConnectivityManager) activity.getSystemService("connectivity");
                this.label = activity.getResources().getString(R.string.toggle_data_label);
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
                imageView.setImageResource(this.iconIds[currentState()]);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Flag 2 registers the receiver as exported; detach() must unregister the same
                // receiver or the activity leaks it.
                ContextCompat.registerReceiver((Activity) this.host, (DispatchReceiver) this.receiver, intentFilter, 2);
                return;
            default:
                this.iconView = imageView;
                int currentState = currentState();
                // The icon is set before registering, so it reflects the mode even before any
                // broadcast arrives.
                imageView.setImageResource(this.iconIds[currentState]);
                IntentFilter ringerFilter = new IntentFilter();
                ringerFilter.addAction("android.media.RINGER_MODE_CHANGED");
                ContextCompat.registerReceiver((Activity) this.host, (DispatchReceiver) this.receiver, ringerFilter, 2);
                return;
        }
    }

    @Override // toggle.QuickToggle
    public final void detach() {
        switch (this.kind) {
            case 0:
                ((Activity) this.host).unregisterReceiver((DispatchReceiver) this.receiver);
                return;
            default:
                ((Activity) this.host).unregisterReceiver((DispatchReceiver) this.receiver);
                return;
        }
    }

    @Override // toggle.QuickToggle
    public final void toggle() {
        KeyEvent.Callback callback = this.host;
        switch (this.kind) {
            case 0:
                int enable = 1;
                // Based on whether the mobile network is connected, not on the data setting:
                // connected gives enable 0.
                if (currentState() == 1) {
                    enable = 0;
                }
                Activity activity = (Activity) callback;
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService("connectivity");
                try {
                    // If the reflected method is absent or the call throws, the catch opens the
                    // data roaming settings screen. state is not updated on either path.
                    connectivityManager.getClass().getMethod("setMobileDataEnabled", Boolean.TYPE).invoke(connectivityManager, enable == 1);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
                    return;
                }
            default:
                int currentState = currentState();
                Activity ringerActivity = (Activity) callback;
                NotificationManager notificationManager = (NotificationManager) ringerActivity.getSystemService("notification");
                // Before Android N the ringer is changed without a check; from N on it is changed
                // only when notification policy access is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || notificationManager.isNotificationPolicyAccessGranted()) {
                    // cycles silent -> normal -> vibrate
                    int nextMode = (currentState + 1) % 3;
                    AudioManager audioManager = (AudioManager) this.systemService;
                    // Maps state to ringer modes: 0 to RINGER_MODE_SILENT (0), 1 to
                    // RINGER_MODE_NORMAL (2), 2 to RINGER_MODE_VIBRATE (1). The vibrate setting is
                    // turned off for silent and on for vibrate.
                    if (nextMode == 0) {
                        audioManager.setRingerMode(0);
                        audioManager.setVibrateSetting(0, 0);
                    } else if (nextMode == 1) {
                        audioManager.setRingerMode(2);
                    } else if (nextMode == 2) {
                        audioManager.setRingerMode(1);
                        audioManager.setVibrateSetting(0, 1);
                    }
                    this.state = nextMode;
                    return;
                }
                ringerActivity.startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
                Toast.makeText(ringerActivity, "Please allow Do Not Disturb Access permission for this Launcher!", Toast.LENGTH_LONG).show();
                return;
        }
    }

    public final int currentState() {
        switch (this.kind) {
            case 0:
                boolean connected = false;
                try {
                    // getNetworkInfo(0) asks for the mobile network type. A null result or any
                    // exception counts as disconnected (0).
                    connected = ((ConnectivityManager) this.systemService).getNetworkInfo(0).isConnected();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return connected ? 1 : 0;
            default:
                AudioManager audioManager = (AudioManager) this.systemService;
                if (audioManager.getRingerMode() != 2) {
                    // Reverse of toggle()'s mapping: ringer mode 2 gives 1, 1 gives 2, 0 gives 0,
                    // and any other mode keeps the last recorded state.
                    return audioManager.getRingerMode() == 1 ? 2 : audioManager.getRingerMode() == 0 ? 0 : this.state;
                }
                return 1;
        }
    }
}
