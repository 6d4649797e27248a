/*
 * Positive-button listener whose kind decides how target is used. Kind 0 buys the one-time product
 * through a BillingManager, 1 requests the Bluetooth connect permission from a BluetoothToggle's
 * context, 2 opens the overlay-permission settings for a control center panel, and any other value
 * starts a PreviewFragment's service.
 */
package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.controlcenter.toggles.BluetoothToggle;
import app.controlcenter.toggles.SettingToggleListener;
import app.customization.settings.PreviewFragment;
import app.system.SystemUiUtils;

import com.welrovan.controlcenter.ControlCenterPanel;

public final class PositiveDialogListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public PositiveDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(kind){
            case 0:
                BillingManager manager = (BillingManager) target;
                if (manager != null) {
                    manager.runWhenReady("s20_launcher_pro_onetime_buy");
                }
                // Dismissed even when the manager is null and no purchase starts.
                dialog.dismiss();
                break;
            case 1:
                BluetoothToggle toggle = (BluetoothToggle) target;
                Context context = toggle.context;
                ((Activity)context).requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT"}, 202302);
                break;
            case 2:
                SettingToggleListener toggleListener = (SettingToggleListener) target;
                // Two levels of casting: the toggle listener's own target must be a
                // ControlCenterPanel.
                ControlCenterPanel controlCenterPanel = (ControlCenterPanel) toggleListener.target;
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + controlCenterPanel.context.getPackageName()));
                SystemUiUtils.startActivityOrToast(controlCenterPanel.context, intent);
                // The panel is told to close before this dialog is dismissed.
                controlCenterPanel.sendDismissBroadcast();
                dialog.dismiss();
                break;
            default:
                PreviewFragment fragment = (PreviewFragment)target;
                // With no service intent nothing happens and the dialog is not dismissed here.
                if (fragment.serviceIntent != null) {
                    Context fragmentContext = fragment.requireContext();
                    Intent serviceIntent = fragment.serviceIntent;
                    fragmentContext.startService(serviceIntent);
                    fragment.updateState(false);
                }

                break;
        }

    }
}
