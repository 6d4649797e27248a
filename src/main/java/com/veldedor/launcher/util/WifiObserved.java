package com.veldedor.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;

import app.flags.DeviceFlags;

/**
 * The Wi-Fi switch that the desktop's switch widget (app.widget2.FlipWidgetHolder, through
 * WifiTapClickListener) taps: one per app. Below Android 10 a tap turns Wi-Fi over; from Android 10
 * on apps may no longer switch it, so a tap opens the Wi-Fi settings instead (as the control
 * centre's WifiToggle does).
 */
public final class WifiObserved {
    private static WifiObserved sInstance;

    private final Context context;
    private final WifiManager wifiManager;

    private WifiObserved(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiObserved getWifiObserved(Context context) {
        if (sInstance == null) {
            sInstance = new WifiObserved(context.getApplicationContext());
        }
        return sInstance;
    }

    public void tap() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && wifiManager != null) {
            wifiManager.setWifiEnabled(wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED);
            return;
        }
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DeviceFlags.launchIntent(context, intent);
    }
}
