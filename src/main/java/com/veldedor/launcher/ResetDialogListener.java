/*
 * Handles a dialog button for several features, with the mode choosing the action and how target
 * is cast. Mode 0 does nothing. Mode 1 opens the app's write-settings permission screen through a
 * QuickToggle's view. Mode 2 opens the app's details screen through a ControlCenterPanel, then
 * closes the panel and the dialog. Any other mode opens the overlay permission screen from an
 * EyeProtectionActivity.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.controlcenter.toggles.SettingToggleListener;
import app.launcher.action.QuickToggle;
import app.system.SystemUiUtils;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.sidebar.EyeProtectionActivity;

public final class ResetDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public ResetDialogListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;
        switch (mode) {
            case 0:
                return;
            // This arm never dismisses the dialog, and if starting the activity fails, the
            // exception is dropped without any message.
            case 1: {
                QuickToggle toggle = (QuickToggle) target;
                toggle.getClass();
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                // The toggle's view must be an Activity; its package name builds the package: URI
                // that points the screen at this app.
                Activity activity = (Activity) toggle.view;
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
                return;
            }
            case 2: {
                SettingToggleListener toggle = (SettingToggleListener) target;
                toggle.getClass();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The toggle's own target must be a ControlCenterPanel, and its context supplies
                // the package name.
                ControlCenterPanel panel = (ControlCenterPanel) toggle.target;
                Context context = panel.context;
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                SystemUiUtils.startActivityOrToast(context, intent);
                // The panel's dismiss broadcast goes out after the start attempt and before the
                // dialog closes.
                panel.sendDismissBroadcast();
                dialog.dismiss();
                return;
            }
            // Any mode other than 0 to 2 lands here and expects an EyeProtectionActivity. As the
            // Xiaomi prompt's button (MultiActionClickListener), a settings screen that can't be
            // started gives a toast, and the dialog closes either way.
            default: {
                int defaultValue = EyeProtectionActivity.DEFAULT_VALUE;
                Context context = (EyeProtectionActivity) target;
                context.getClass();
                try {
                    context.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName())));
                } catch (Exception e) {
                    Toast.makeText(context, R.string.overlay_settings_unavailable, Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
