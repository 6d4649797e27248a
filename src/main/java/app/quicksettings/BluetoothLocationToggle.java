/*
 * Tile for Bluetooth (kind 0) or location (any other kind). For Bluetooth, attach() shows the
 * adapter's on/off icon and registers a receiver for adapter state changes. toggle() then enables
 * or disables the adapter, or shows a permission dialog when the connect permission is required
 * and not granted. For location, attach() watches the location_providers_allowed secure setting
 * with a RingtoneVolumeObserver, and toggle() only opens the location settings screen. detach()
 * unregisters whichever listener attach() registered.
 */
package app.quicksettings;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.android.customization.picker.theme.n_2;
import com.android.wallpaper.module.MultiEventReceiver;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.veldedor.launcher.R;
import com.veldedor.launcher.Utilities;

import app.flags.DeviceFlags;
import toggle.QuickToggle;

public final class BluetoothLocationToggle extends QuickToggle {
    public int[] iconIds;
    public ImageView iconView;
    public Object listener;
    // 0: Bluetooth, 1: location
    public final int kind;

    public BluetoothLocationToggle(Activity activity, int kind) {
        super(activity);
        this.kind = kind;
        switch (kind) {
            case 0:
                // Indexed by the adapter state: 0 off, 1 on; MultiEventReceiver kind 3 refreshes it.
                this.iconIds = new int[]{R.drawable.cc_bluetooth_off, R.drawable.cc_bluetooth_on};
                this.listener = new MultiEventReceiver(this, 3);
                return;
            default:
                // attach and DelayedTask only show index 0.
                this.iconIds = new int[]{R.drawable.ic_toggle_location};
                this.listener = new RingtoneVolumeObserver(this);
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
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                // A device with no default adapter counts as off, index 0.
                int enabled = defaultAdapter == null ? 0 : defaultAdapter.isEnabled() ? 1 : 0;
                this.iconView = imageView;
                imageView.setImageResource(this.iconIds[enabled]);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                // Registered exported (flag 2); detach() unregisters the same listener.
                ContextCompat.registerReceiver((Activity) this.host, (MultiEventReceiver) this.listener, intentFilter, 2);
                return;
            default:
                this.iconView = imageView;
                imageView.setImageResource(this.iconIds[0]);
                ((Activity) this.host).getContentResolver().registerContentObserver(Settings.Secure.getUriFor("location_providers_allowed"), false, (RingtoneVolumeObserver) this.listener);
                return;
        }
    }

    @Override // toggle.QuickToggle
    public final void detach() {
        switch (this.kind) {
            case 0:
                ((Activity) this.host).unregisterReceiver((MultiEventReceiver) this.listener);
                return;
            default:
                // The observer is never cleared, so repeated attach and detach calls reuse the one
                // built in the constructor.
                RingtoneVolumeObserver ringtoneVolumeObserver = (RingtoneVolumeObserver) this.listener;
                if (ringtoneVolumeObserver != null) {
                    ((Activity) this.host).getContentResolver().unregisterContentObserver(ringtoneVolumeObserver);
                    return;
                }
                return;
        }
    }

    @Override // toggle.QuickToggle
    public final void toggle() {
        KeyEvent.Callback callback = this.host;
        switch (this.kind) {
            case 0:
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                // enable is 1 when the adapter is missing or off and 0 when it is on. The adapter
                // is then fetched again, and nothing happens without one.
                int enable = defaultAdapter == null || !defaultAdapter.isEnabled() ? 1 : 0;
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    boolean atLeastU = Utilities.ATLEAST_U;
                    Context context = (Activity) callback;
                    // When the device flag demands it and checkSelfPermission is not
                    // PERMISSION_GRANTED (0), the adapter is not touched, and the dialog is built
                    // only on Marshmallow or later.
                    if (DeviceFlags.needsBluetoothPermission && context.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") != 0) {
                        // ask the user to grant the Bluetooth permission first
                        if (Utilities.ATLEAST_MARSHMALLOW) {
                            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_ControlCenter_PermissionDialog);
                            materialAlertDialogBuilder.setTitle(R.string.cc_bluetooth_permission_title).setPositiveButton(R.string.eye_permission_go, new n_2(this, 2)).setNegativeButton(R.string.cc_cancel, null);
                            Drawable background = materialAlertDialogBuilder.getBackground();
                            // The dialog corners are rounded only when the builder's background is
                            // a MaterialShapeDrawable.
                            if (background instanceof MaterialShapeDrawable) {
                                ((MaterialShapeDrawable) background).setCornerSize(context.getResources().getDimension(R.dimen.cc_dialog_corner_radius));
                            }
                            materialAlertDialogBuilder.show();
                        }
                    } else if (enable == 1) {
                        adapter.enable();
                    } else {
                        adapter.disable();
                    }
                    // This runs after the dialog branch too, so state records the requested value
                    // rather than the adapter's actual value.
                    this.state = enable;
                    return;
                }
                return;
            default:
                // Location has no direct switch here; the user changes it in the system screen,
                // and the registered observer sees the resulting setting change.
                Intent intent = new Intent();
                intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity) callback).startActivity(intent);
                return;
        }
    }
}
