/*
 * Handles both boxes in one callback and picks the action by kind. Do-not-disturb needs
 * notification policy access first. Night mode is saved right away, but the launcher is only told
 * when the panel closes.
 */
package toggles;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.CompoundButton;

import com.veldedor.launcher.setting.data.SettingData;
import com.welrovan.controlcenter.ControlCenterPanel;

import app.flags.DeviceFlags;

/**
 * The control centre's check boxes: kind 0 do-not-disturb, kind 1 the launcher's night mode.
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ControlCenterPanel panel;
    public final int kind;

    public CheckedListener(ControlCenterPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = panel.context;
        if (kind == 0) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without policy access the box goes back and the access screen opens instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !notificationManager.isNotificationPolicyAccessGranted()) {
                // Unchecking without access does nothing more.
                if (isChecked) {
                    // This fires the listener again with isChecked false. That call takes the
                    // no-access branch and returns at once.
                    buttonView.setChecked(false);
                    Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DeviceFlags.launchIntent(context, intent);
                    // The panel is closed so the access screen shows in front.
                    panel.sendDismissBroadcast();
                }
                return;
            }
            // Checked allows only priority interruptions, and unchecked allows all.
            notificationManager.setInterruptionFilter(isChecked ? NotificationManager.INTERRUPTION_FILTER_PRIORITY : NotificationManager.INTERRUPTION_FILTER_ALL);
            // The choice is also stored in the control centre's preferences.
            context.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).edit().putBoolean("pref_not_disturb_ios", isChecked).apply();
            return;
        }
        SettingData.setNightModeEnable(context, isChecked);
        // The launcher hears of it when the panel closes.
        panel.darkModePending = true;
    }
}
