package com.veldedor.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.widget.Toast;

public final class DefaultLauncherClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DefaultLauncherClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;
        switch (mode) {
            case 0: {
                // Mode 0 expects a LauncherSetting$5, whose setting screen is launcherSetting.
                LauncherSetting setting = ((LauncherSetting$5) target).launcherSetting;
                // dismiss sits inside the try. If either call throws, the error is dropped; the
                // button still closes the dialog.
                try {
                    LauncherSetting.makeDefaultLauncherPre(setting);
                    LauncherSetting.updateDefaultLauncherState(setting, false);
                    dialog.dismiss();
                } catch (Exception e) {
                }
                return;
            }
            case 1:
                // Launcher.onChoiceDialogClick exists nowhere and nothing creates this mode, so the
                // arm is empty.
                return;
            default: {
                Activity activity = (Activity) target;
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                try {
                    // The result returns to the activity with request code 2112. If the intent
                    // cannot be started, a toast is shown instead, and the dialog closes either
                    // way.
                    activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName())), 2112);
                } catch (Exception e) {
                    Toast.makeText(activity, R.string.overlay_settings_unavailable, Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
