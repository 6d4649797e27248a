package toggles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.veldedor.launcher.R;
import com.welrovan.controlcenter.ControlCenterPanel;

import app.flags.DeviceFlags;
import switchbutton.SwitchViewImageView;
import theme.apply.BufferedMediaBase;

/**
 * Control-centre tile for airplane mode (all radios off): shows whether it is on and follows it
 * while the panel is up, as the Wi-Fi and Bluetooth tiles follow theirs. Apps can't switch it, so
 * a tap or a long press opens the airplane-mode settings and closes the panel.
 */
public final class ConnectivityToggle extends BufferedMediaBase {
    /** Index 0 is the off icon and index 1 the on icon. */
    public final int[] icons = {R.drawable.cc_airplane_off, R.drawable.cc_airplane_on};
    public final ControlCenterPanel panel;
    public ImageView icon;
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            show();
        }
    };

    public ConnectivityToggle(ControlCenterPanel panel, Context context) {
        super(context);
        this.panel = panel;
    }

    public final void bind(SwitchViewImageView switchViewImageView) {
        this.icon = switchViewImageView;
        show();
        // Exported, as the Wi-Fi tile's receiver: the system's airplane-mode broadcast reaches it.
        ContextCompat.registerReceiver((Context) this.delegate, stateReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED), ContextCompat.RECEIVER_EXPORTED);
    }

    private void show() {
        Context context = (Context) this.delegate;
        int state = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0 ? 1 : 0;
        icon.setImageResource(icons[state]);
    }

    /** The panel's detach: the tile stops following (an unregistered receiver is ignored, as in BluetoothToggle). */
    @Override
    public final void pause() {
        try {
            ((Context) this.delegate).unregisterReceiver(stateReceiver);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void release() {
        openSettings();
    }

    @Override
    public final void resume() {
        openSettings();
    }

    private void openSettings() {
        Context context = (Context) this.delegate;
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DeviceFlags.launchIntent(context, intent);
        panel.sendDismissBroadcast();
    }
}
