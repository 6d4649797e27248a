/*
 * Handles a dialog button on a LauncherSetting screen and uses that screen as the context. Mode 0
 * opens the system notification listener settings. Any other mode calls
 * SettingData.restorePrefValue. Both modes then dismiss the dialog.
 */
package com.veldedor.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;

import com.veldedor.launcher.setting.data.SettingData;

public final class NotificationAccessClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final LauncherSetting setting;

    public NotificationAccessClickListener(LauncherSetting setting, int mode) {
        this.mode = mode;
        this.setting = setting;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.setting;
        switch (mode) {
            case 0: {
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                context.getClass();
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no activity handles this action, startActivity throws
                // ActivityNotFoundException and the dismiss below is skipped.
                context.startActivity(intent);
                dialog.dismiss();
                return;
            }
            default: {
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                context.getClass();
                SettingData.restorePrefValue(context);
                dialog.dismiss();
                return;
            }
        }
    }
}
