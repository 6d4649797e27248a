/*
 * Listener shared by several settings entries, with the action picked by a mode number given at
 * construction. Modes either open another activity (sidebar editor, control center buttons, drawer
 * settings, display settings), share the app, open an app chooser for the clicked preference, or
 * show the export-settings dialog. The return value tells Android whether the click was consumed:
 * true for modes 1 and 9, false for every other mode.
 */
package com.veldedor.launcher;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.pref.DisplayPreActivity;
import com.veldedor.launcher.util.UIUtil;
import com.veldedor.slidingmenu.custom.SidebarEditActivity;

import java.util.Calendar;

import settings.ControlCenterButtonSetting;
import android.graphics.Color;

final class LauncherSetting$9 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;
    public final int val$mode;

    /**
     * The mode is fixed per instance, so one class serves many preferences and each gets its own
     * instance.
     */
    public LauncherSetting$9(LauncherSetting setting, int i) {
        this.val$mode = i;
        this.this$0 = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting this$0 = this.this$0;
        switch (this.val$mode) {
            case 0:
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                UIUtil.shareApp(this$0);
                return false;
            case 1:
                int editState = SidebarEditActivity.DEFAULT_VALUE;
                // The sidebar editor is always started in light style here, whatever the
                // night-mode setting says.
                Intent sidebarIntent = new Intent(this$0, SidebarEditActivity.class);
                sidebarIntent.putExtra("isDark", false);
                this$0.startActivity(sidebarIntent);
                // Returning true consumes the click, so Android does no further handling of this
                // preference.
                return true;
            case 2:
                CheckBoxPreference mMissedCallCount2 = LauncherSetting.mMissedCallCount;
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this$0);
                // The OK button goes to BackupDialogClickListener in mode 0; Cancel has no
                // listener and simply closes the dialog.
                materialAlertDialogBuilder.setTitle(R.string.export_settings_text).setView(R.layout.setting_backup_restore).setPositiveButton(R.string.ok, new BackupDialogClickListener(this$0, 0)).setNegativeButton(R.string.cancel, null);
                // The layout given to setView is only inflated when the dialog is shown, so the
                // views below can be found only after show().
                View decorView = materialAlertDialogBuilder.show().getWindow().getDecorView();
                if (decorView != null) {
                    ((EditText) decorView.findViewById(R.id.backup_path_name)).setText(DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance()));
                    TextView textView = (TextView) decorView.findViewById(R.id.title);
                    // In night mode the title is forced to white; otherwise it keeps the layout's
                    // color.
                    if (SettingData.getNightModeEnable(this$0)) {
                        textView.setTextColor(Color.WHITE);
                    }
                }
                return false;
            case 3:
                CheckBoxPreference mMissedCallCount3 = LauncherSetting.mMissedCallCount;
                // Modes 3 and 4 do the same: open the app chooser for whichever preference was
                // clicked.
                LauncherSetting.showAppChooserAcivity(this$0, preference);
                return false;
            case 4:
                CheckBoxPreference mMissedCallCount4 = LauncherSetting.mMissedCallCount;
                LauncherSetting.showAppChooserAcivity(this$0, preference);
                return false;
            case 5:
                // The unread Gmail count's app chooser (ABCChoseNotificationAppActivity) exists
                // nowhere and nothing creates this mode, so the arm is empty.
                return false;
            case 6:
                // Unlike mode 1, the control center screen receives the real night-mode flag.
                boolean nightModeEnable = SettingData.getNightModeEnable(this$0);
                Intent intent = new Intent(this$0, ControlCenterButtonSetting.class);
                intent.putExtra("isDark", nightModeEnable);
                // FLAG_ACTIVITY_NEW_TASK starts the screen as a new task rather than inside the
                // settings task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this$0.startActivity(intent);
                return false;
            case 7:
                // The privacy confirmation (PrivacyDialogClickListener) exists nowhere and nothing
                // creates this mode, so the arm is empty.
                return false;
            case 8:
                // LauncherSetting.onTargetClick / getClickTarget exist nowhere and nothing creates
                // this mode, so the arm is empty.
                return false;
            case 9:
                // A failed start, such as a missing activity, is only printed, and the click is
                // still reported as handled.
                try {
                    this$0.startActivity(new Intent(this$0, ABCDrawerPrefActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            default:
                // The result comes back to LauncherSetting's onActivityResult under request code
                // 1112, which tells it that this screen produced it.
                this$0.startActivityForResult(new Intent(this$0, DisplayPreActivity.class), 1112);
                return false;
        }
    }
}
