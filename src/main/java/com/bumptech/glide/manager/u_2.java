package com.bumptech.glide.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import java.lang.ref.WeakReference;

import app.controlcenter.toggles.BluetoothToggle;

import com.veldedor.widget.clock.ClockView;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.theme.store.ThemeDownloadActivity;

/**
 * A receiver shared by several hosts; kind picks the host. Kind 2: the control centre panel's
 * receiver closes the panel on ".close_control_center_panel" and when the system closes its dialogs
 * (Home, recent apps), as the panel's own Home key does. Kind 3: a desktop ClockView hears
 * "action_clock_view_update" (its clock theme was picked) and runs its theme update again. Kind 5: a
 * ThemeDownloadActivity hears the app's Prime unlock and starts the download that the lock held back.
 */
public final class u_2 extends BroadcastReceiver {
    public final Object host;
    public final int kind;

    public u_2(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    /** Kind 0: the control centre's Bluetooth toggle (b_4) follows the adapter's state changes. */
    public u_2() {
        this(null, 0);
    }

    /** The Bluetooth toggle of kind 0, held weakly so the receiver doesn't keep the panel alive. */
    public WeakReference<BluetoothToggle> b_4;

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                BluetoothToggle toggle = b_4 == null ? null : b_4.get();
                if (toggle != null && toggle.icon != null
                        && BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    // Index 1 of icons is the on icon, as bind shows it.
                    toggle.icon.setImageResource(toggle.icons[state == BluetoothAdapter.STATE_ON ? 1 : 0]);
                }
                break;
            }
            case 2:
                if ((context.getPackageName() + ".close_control_center_panel").equals(intent.getAction())
                        || Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    ((ControlCenterPanel) host).sendDismissBroadcast();
                }
                break;
            case 3: {
                ClockView clockView = (ClockView) host;
                clockView.handler.removeCallbacks(clockView.updateTask);
                clockView.handler.post(clockView.updateTask);
                break;
            }
            case 5:
                ((ThemeDownloadActivity) host).downloadTheme();
                break;
            default:
                break;
        }
    }
}
