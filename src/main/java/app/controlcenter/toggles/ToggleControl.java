/*
 * Drives one quick toggle, Wi-Fi or flashlight, chosen once by kind in the constructor. attach
 * binds the icon view and starts listening, through a broadcast receiver for Wi-Fi or a torch
 * callback for the flashlight, and detach unregisters whichever listener was set, so each attach
 * needs a matching detach. Every state change goes through show, which records the state and swaps
 * the icon. For the torch, toggle and getState read that recorded state, while Wi-Fi state is read
 * afresh from WifiManager on each call.
 */
package app.controlcenter.toggles;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.veldedor.launcher.R;

import app.flags.DeviceFlags;
import toggle.QuickToggle;

/**
 * Quick toggles for the switch widget's "Wifi" (kind 0) and "FlashLight" (kind 1) entries; icons
 * are indexed 0 off, 1 on. Apps can't switch Wi-Fi from Android 10 on, so there the tap opens the
 * system's Wi-Fi panel. A state broadcast refreshes the icon from {@link #getState()} (DispatchReceiver
 * kind 6 does the same for a weakly held ToggleControl).
 */
public final class ToggleControl extends QuickToggle {
    /**
     * 0 selects Wi-Fi; any other value builds the flashlight toggle, as the constructor's else
     * branch shows.
     */
    public final int kind;
    public final int[] iconIds;
    public ImageView iconView;
    private BroadcastReceiver wifiReceiver;
    private CameraManager.TorchCallback torchCallback;
    /**
     * Id of the first camera reporting a flash, or null when attach found none; toggle then does
     * nothing.
     */
    private String torchCameraId;

    public ToggleControl(Activity activity, int kind) {
        super(activity);
        this.kind = kind;
        if (kind == 0) {
            this.iconIds = new int[]{R.drawable.cc_wifi_off, R.drawable.cc_wifi_on};
            this.label = activity.getString(R.string.toggle_wifi_label);
        } else {
            this.iconIds = new int[]{R.drawable.ic_flashlight_toggle_off, R.drawable.ic_flashlight_toggle_on};
            this.label = activity.getString(R.string.toggle_flashlight_label);
        }
    }

    @Override
    public String getLabel() {
        return (String) this.label;
    }

    @Override
    public void attach(ImageView imageView) {
        this.iconView = imageView;
        Activity activity = (Activity) this.host;
        if (kind == 0) {
            show(getState());
            wifiReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    show(getState());
                }
            };
            ContextCompat.registerReceiver(activity, wifiReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            // Starts as off; only the torch callback moves the icon to on.
            show(0);
            CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
            torchCallback = new CameraManager.TorchCallback() {
                @Override
                public void onTorchModeChanged(String cameraId, boolean enabled) {
                    // Torch changes on other cameras are ignored; with no flash camera found,
                    // equals(null) is false and nothing is shown.
                    if (cameraId.equals(torchCameraId)) {
                        show(enabled ? 1 : 0);
                    }
                }
            };
            try {
                // The loop stops at the first camera whose characteristics report
                // FLASH_INFO_AVAILABLE as true; a missing or false entry is skipped.
                for (String id : cameraManager.getCameraIdList()) {
                    if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                        torchCameraId = id;
                        break;
                    }
                }
            } catch (CameraAccessException e) {
            }
            // A null handler delivers the callbacks on the calling thread's looper.
            cameraManager.registerTorchCallback(torchCallback, null);
        }
    }

    @Override
    public void detach() {
        Activity activity = (Activity) this.host;
        // Both fields are cleared after unregistering, so a second detach, or one with no attach
        // before it, does nothing.
        if (wifiReceiver != null) {
            activity.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        if (torchCallback != null) {
            ((CameraManager) activity.getSystemService(Context.CAMERA_SERVICE)).unregisterTorchCallback(torchCallback);
            torchCallback = null;
        }
    }

    @Override
    public void toggle() {
        Activity activity = (Activity) this.host;
        if (kind == 0) {
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Before Android 10 the app switches Wi-Fi itself by inverting the current state;
            // otherwise the system Wi-Fi panel opens in a new task.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && wifiManager != null) {
                wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
            } else {
                DeviceFlags.launchIntent(activity, new Intent(Settings.Panel.ACTION_WIFI).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return;
        }
        // Without a camera that has a flash there is nothing to switch.
        if (torchCameraId == null) {
            return;
        }
        try {
            ((CameraManager) activity.getSystemService(Context.CAMERA_SERVICE)).setTorchMode(torchCameraId, this.state == 0);
        } catch (CameraAccessException e) {
        }
    }

    /** 1 when Wi-Fi / the torch is on, else 0. */
    public int getState() {
        if (kind == 0) {
            // Wi-Fi state is queried through the application context each time, so it matches the
            // system even when no broadcast has arrived.
            WifiManager wifiManager = (WifiManager) ((Activity) this.host).getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifiManager != null && wifiManager.isWifiEnabled() ? 1 : 0;
        }
        return this.state;
    }

    private void show(int state) {
        // The state is stored before the view check, so getState stays current even while no icon
        // view is attached.
        this.state = state;
        if (iconView != null) {
            // state must be 0 or 1, the two indexes of iconIds.
            iconView.setImageResource(iconIds[state]);
        }
    }
}
