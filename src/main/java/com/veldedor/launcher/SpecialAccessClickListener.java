/*
 * Sends the user from a dialog button to a permission screen chosen by mode. Mode 0 opens usage
 * access settings, mode 1 shows a second call-permission prompt, and any other mode opens overlay
 * permission for this app. The stored activity must match the mode, because modes 0 and 1 cast it
 * to Launcher and LauncherSetting.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class SpecialAccessClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Activity activity;

    public SpecialAccessClickListener(Activity activity, int someValue) {
        this.mode= someValue;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (mode) {
            case 0 -> {
                Launcher launcher = (Launcher) activity;
                // If the settings screen is missing, the error is only logged, and the dialog is
                // still dismissed below.
                Intent intent3 = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    launcher.startActivity(intent3);
                } catch (ActivityNotFoundException e3) {
                    e3.printStackTrace();
                }
                dialog.dismiss();
            }
            case 1 -> {
                LauncherSetting launcherSetting = (LauncherSetting) activity;
                // The clicked button index i is passed on to SettingsClickListener. This branch
                // does not dismiss the current dialog itself.
                new MaterialAlertDialogBuilder(launcherSetting).setTitle(R.string.permission_tips).setMessage(R.string.enable_call_permission_tips).setPositiveButton(R.string.grant, new SettingsClickListener(launcherSetting, i)).setNegativeButton(R.string.dialog_later, null).show();
            }
            default -> {
                try {
                    // The result returns to the activity with request code 2112. Any failure to
                    // start the screen falls back to a long toast.
                    activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())), 2112);
                } catch (Exception e) {
                    Toast.makeText(activity, R.string.enable_hi_system_setting_tip, Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        }
    }

}
