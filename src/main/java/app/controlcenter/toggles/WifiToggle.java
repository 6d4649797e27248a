/*
 * Drives the Wi-Fi tile. bind shows the current Wi-Fi state and registers a receiver for Wi-Fi
 * state broadcasts, and pause unregisters it. release, the tap, starts a background switch below
 * Android 10 and opens the Wi-Fi settings from Android 10 on. resume opens the settings and closes
 * the panel. onStateChanged updates the icon and, once a tap has happened, broadcasts the new
 * state to this package only.
 */
package app.controlcenter.toggles;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.welrovan.controlcenter.ControlCenterPanel;

import java.lang.ref.WeakReference;

import app.flags.DeviceFlags;
import switchbutton.SwitchViewImageView;
import theme.apply.BufferedMediaBase;
import theme.apply.ThemeApplyRunnable;
import com.veldedor.launcher.R;

public final class WifiToggle extends BufferedMediaBase {
    /**
     * The receiver this toggle's bind registered; pause unregisters it.
     */
    public com.android.wallpaper.module.MultiEventReceiver stateReceiver;
    /**
     * Indexed by state: 0 shows off and 1 shows on.
     */
    public final int[] icons = {R.drawable.cc_wifi_off, R.drawable.cc_wifi_on};
    public ImageView icon;
    public final WifiManager wifiManager;
    public final ControlCenterPanel panel;
    /**
     * Starts true and release sets it false; onStateChanged broadcasts only while it is false, and
     * nothing here sets it back to true.
     */
    public boolean wifiEnabled = true;

    public WifiToggle(ControlCenterPanel panel, Context context) {
        super(context);
        this.panel = panel;
        // The manager is taken from the application context rather than the given one.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    }

    @Override
    public final void pause() {
        // Exceptions from unregistering are swallowed, such as when bind never ran.
        try {
            ((Context) this.delegate).unregisterReceiver(stateReceiver);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void resume() {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = (Context) this.delegate;
        DeviceFlags.launchIntent(context, intent);
        // Besides the panel's dismiss broadcast, resume also sends the close action limited to
        // this package.
        Intent intent2 = new Intent(android.support.v4.media.a_2.g(context, new StringBuilder(), ".service_close_control_center"));
        intent2.setPackage(context.getPackageName());
        context.sendBroadcast(intent2);
        Class cls = ControlCenterPanel.notificationListenerClass;
        panel.sendDismissBroadcast();
    }

    @Override
    public final void release() {
        Object target = this.delegate;
        this.wifiEnabled = false;
        // 3 is WifiManager.WIFI_STATE_ENABLED
        int state = this.wifiManager.getWifiState() != 3 ? 0 : 1;

        // Only WIFI_STATE_ENABLED counts as on, so enabling, disabling or unknown states give 0.
        // The runnable receives the opposite of state: Wi-Fi reported enabled passes 0 and
        // anything else passes 1, with Q being SDK_INT 29.
        if (state != 0) {
            if (state == 1) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    new Thread(new ThemeApplyRunnable(0, 0, this)).start();
                } else {
                    Context context = (Context) target;
                    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DeviceFlags.launchIntent(context, intent);
                }
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            new Thread(new ThemeApplyRunnable(1, 0, this)).start();
        } else {
            Context context2 = (Context) target;
            Intent intent2 = new Intent("android.settings.WIFI_SETTINGS");
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DeviceFlags.launchIntent(context2, intent2);
        }

        String str = Build.BRAND;
        // On these brands the panel stays open after a tap that switched the radio in place; a tap that
        // opened the Wi-Fi settings (Android 10 on) dismisses it, as the long press does, so they show.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && (str.contains("oneplus") || str.contains("OnePlus") || str.contains("Oneplus") || str.contains("motorola") || str.contains("samsung"))) {
        } else {
            Class cls = ControlCenterPanel.notificationListenerClass;
            panel.sendDismissBroadcast();
        }
    }

    public final void bind(SwitchViewImageView switchViewImageView) {
        this.icon = switchViewImageView;
        // Same mapping as in release: only the enabled state picks icon 1.
        int state = wifiManager.getWifiState() != 3 ? 0 : 1;
        switchViewImageView.setImageResource(icons[state]);
        // Each bind replaces the field with a new receiver that holds this toggle weakly.
        stateReceiver = new com.android.wallpaper.module.MultiEventReceiver();
        stateReceiver.target = new WeakReference<>(this);
        // Unlike in BluetoothToggle, a registration failure here is not caught and reaches the
        // caller.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        // Flag 2 is RECEIVER_EXPORTED; the system's Wi-Fi state broadcast reaches the receiver.
        ContextCompat.registerReceiver((Context) this.delegate, stateReceiver, intentFilter, 2);
    }

    /**
     * i picks the icon, and the "wifi" broadcast limited to this package is sent only after
     * release has cleared wifiEnabled; state changes before any tap only redraw the icon.
     */
    public final void onStateChanged(int i) {
        this.icon.setImageResource(this.icons[i]);
        if (!this.wifiEnabled) {
            Context context = (Context) this.delegate;
            Intent intent = new Intent(android.support.v4.media.a_2.g(context, new StringBuilder(), ".state_change"));
            intent.putExtra("type", "wifi");
            intent.putExtra("state", i);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }
}
