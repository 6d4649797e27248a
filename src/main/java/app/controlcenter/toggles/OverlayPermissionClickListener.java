/*
 * Handles the settings button of the eye-protection permission dialog: it opens the system
 * overlay-permission screen for this app, sends the control center panel's dismiss broadcast, then
 * closes the dialog.
 */
package app.controlcenter.toggles;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welrovan.controlcenter.ControlCenterPanel;
import app.system.SystemUiUtils;

public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {
    public final SettingToggleListener owner;

    public OverlayPermissionClickListener(SettingToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final SettingToggleListener owner = this.owner;

        // The owner's target must be a ControlCenterPanel or the cast throws ClassCastException;
        // the package: URI makes the settings screen open on this app's own entry.
        Uri packageUri = Uri.parse("package:" + ((ControlCenterPanel) owner.target).context.getPackageName());
        Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);

        SystemUiUtils.startActivityOrToast(((ControlCenterPanel) owner.target).context, overlayIntent);
        ((ControlCenterPanel) owner.target).sendDismissBroadcast();

        dialog.dismiss();
    }
}
