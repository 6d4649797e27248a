/*
 * Handles a button press in the backup dialogs. In mode 0 it reads the backup name from the
 * dialog's text field and turns an empty name away with a toast. Otherwise it runs
 * UIUtil.backupData and, if that throws, shows a failure toast and deletes the directory named
 * after the backup. Any other mode passes the dialog to LauncherSetting.handleBackupDialogClick.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.veldedor.launcher.util.FileUtil;
import com.veldedor.launcher.util.UIUtil;

public final class BackupDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Activity activity;

    public BackupDialogClickListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        switch (mode) {
            case 0: {
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                View decorView = ((Dialog) dialog).getWindow().getDecorView();
                if (decorView != null) {
                    EditText text = (EditText) decorView.findViewById(R.id.backup_path_name);
                    if (TextUtils.isEmpty("" + text.getText())) {
                        // Keep the dialog open so a name can still be entered
                        Toast.makeText(activity, activity.getString(R.string.backup_name_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        UIUtil.backupData(activity, "" + text.getText());
                    } catch (Exception e) {
                        Toast.makeText(activity, activity.getString(R.string.backup_failed), Toast.LENGTH_SHORT).show();
                        // The removed path is the base backup path, then "/", then the entered
                        // name, so cleanup targets the directory named after the backup.
                        UIUtil.deleteDirectory(FileUtil.getBaseBackupPath() + "/" + text.getText());
                    }
                }
                // Reached after a backup that succeeded or failed, and also when the decor view is
                // null, in which case no backup is tried.
                dialog.dismiss();
                return;
            }
            default: {
                LauncherSetting.handleBackupDialogClick(activity, dialog);
                return;
            }
        }
    }
}
