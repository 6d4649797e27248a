/*
 * Drives the Bluetooth tile of the control center. bind shows the adapter's current state on the
 * given image view and registers a receiver for adapter state broadcasts, and pause unregisters
 * it. release, the tap, either hands the switch to a background task or asks for the connect
 * permission. resume opens the system Bluetooth settings and asks the panel to dismiss. Every
 * system call goes through the BufferedMediaBase delegate cast to a Context.
 */
package app.controlcenter.toggles;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.controlcenter.ControlCenterPanel;

import java.lang.ref.WeakReference;

import app.clicks.PositiveDialogListener;
import app.flags.DeviceFlags;
import switchbutton.SwitchViewImageView;
import theme.apply.BufferedMediaBase;
import theme.apply.ThemeStoreApplyTask;
import com.veldedor.launcher.R;

public final class BluetoothToggle extends BufferedMediaBase {
    /**
     * Each bind call creates a new one and gives it a weak reference back to this toggle; it stays
     * null until bind runs.
     */
    public com.bumptech.glide.manager.u_2 stateReceiver;
    /**
     * Tile icons indexed by state: 0 shows off and 1 shows on.
     */
    public final int[] icons;
    public ImageView icon;
    public final ControlCenterPanel panel;
    public final Context context;

    public BluetoothToggle(ControlCenterPanel panel, Context context) {
        super(context);
        int[] iArr = {R.drawable.cc_bluetooth_off, R.drawable.cc_bluetooth_on};
        this.icons = iArr;
        this.panel = panel;
        this.context = context;
    }

    @Override
    public final void pause() {
        try {
            ((Context) this.delegate).unregisterReceiver(this.stateReceiver);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void resume() {
        // Starts the system Bluetooth settings as a new task, which starting from a context that
        // need not be an Activity requires, and then dismisses the panel.
        Context context = (Context) this.delegate;
        Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DeviceFlags.launchIntent(context, intent);
        Class cls = ControlCenterPanel.notificationListenerClass;
        this.panel.sendDismissBroadcast();
    }

    @Override
    public final void release() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // state is 1 when there is no adapter or it is off, and 0 when it is on, so it is the
        // opposite of the current state; it is handed to the task started below.
        int state = 0;
        if ((defaultAdapter == null) || !defaultAdapter.isEnabled()) {
            state = 1;
        }
        BluetoothAdapter defaultAdapter2 = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter nothing is switched, but the brand check below still runs.
        if (defaultAdapter2 != null) {
            Context context;
            // When DeviceFlags.isAtLeastS is set, BLUETOOTH_CONNECT must be granted (0 is
            // PERMISSION_GRANTED) before the adapter is touched; while it is missing the adapter
            // is left alone.
            if (DeviceFlags.isAtLeastS && (context = (Context) this.delegate).checkSelfPermission("android.permission.BLUETOOTH_CONNECT") != 0) {
                // The permission dialog appears only when prompting is enabled and the context is
                // an Activity that is not destroyed; otherwise the tap leaves the adapter as it
                // is.
                if (DeviceFlags.promptForPermission && (context instanceof Activity) && !((Activity) context).isDestroyed()) {
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_ControlCenter_PermissionDialog);
                    materialAlertDialogBuilder.setTitle(R.string.cc_bluetooth_permission_title).setPositiveButton(R.string.eye_permission_go, new PositiveDialogListener(this, 1)).setNegativeButton(R.string.cc_cancel, null);
                    Drawable background = materialAlertDialogBuilder.getBackground();
                    // The corner radius is applied only when the dialog background is a
                    // MaterialShapeDrawable.
                    if (background instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) background).setCornerSize(context.getResources().getDimension(R.dimen.cc_dialog_corner_radius));
                    }
                    materialAlertDialogBuilder.show();
                }
            } else {
                // The switch runs off the calling thread, with state and the adapter passed to the
                // task.
                new Thread(new ThemeStoreApplyTask(state, defaultAdapter2)).start();
            }
        }
        String str = Build.BRAND;
        // Brand matching is case-sensitive: a brand of "samsung" keeps the panel open, while
        // "Samsung" or "google" dismisses it.
        if (!str.contains("oneplus") && !str.contains("OnePlus") && !str.contains("Oneplus") && !str.contains("motorola") && !str.contains("samsung")) {
            Class cls = ControlCenterPanel.notificationListenerClass;
            this.panel.sendDismissBroadcast();
        }
    }

    public final void bind(SwitchViewImageView switchViewImageView) {
        boolean enabled;
        // A missing adapter counts as off and picks icon 0.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            enabled = false;
        } else {
            enabled = defaultAdapter.isEnabled();
        }
        this.icon = switchViewImageView;
        switchViewImageView.setImageResource(this.icons[enabled ? 1 : 0]);
        this.stateReceiver = new com.bumptech.glide.manager.u_2();
        this.stateReceiver.b_4 = new WeakReference<>(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // A registration failure is swallowed, leaving the icon at its initial state without
        // broadcast-driven updates.
        try {
            ContextCompat.registerReceiver((Context) this.delegate, this.stateReceiver, intentFilter, 2);
        } catch (Exception unused) {
        }
    }
}
