/*
 * Handler that gets font scan progress and updates the dialog built by LauncherSetting$4. Message
 * arg1 picks the update. Value 1 shows the current package name and value 2 shows the running
 * count, both from the shared static fields in app.flow.internal. Value 3 ends the scan: the user
 * fonts list is reset if results were saved, and the dialog is dismissed.
 */
package com.veldedor.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.veldedor.launcher.data.UserFonts$WorkerArgs;

final class LauncherSetting$40$1 extends Handler {
    final LauncherSetting$4 owner;

    final TextView pkgnameTextView;
    final TextView countTextView;
    final AlertDialog dialog;

	public LauncherSetting$40$1(LauncherSetting$4 launcherSetting$4Owner, TextView pkgnameTextView, TextView countTextView, AlertDialog dialog) {
		super();
		this.owner = launcherSetting$4Owner;
		this.pkgnameTextView = pkgnameTextView;
		this.countTextView = countTextView;
		this.dialog = dialog;
	}

	@Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast runs for every message, so msg.obj must be a UserFonts$WorkerArgs or null; arg1
        // value 3 also needs it to be non-null.
        UserFonts$WorkerArgs wa = (UserFonts$WorkerArgs)msg.obj;
        switch (msg.arg1) {
            case 1:
                pkgnameTextView.setText(app.flow.internal.PkgName);
                break;
            case 2:
                CharSequence countString = this.owner.owner.getString(2131953271, 
                        new Object[]{app.flow.internal.PkgCount});
                countTextView.setText(countString);
                break;
            case 3:
                if (wa.isSave == true) {
                    // The list is reset only when the worker reports saved results and the
                    // preference exists.
                    if (LauncherSetting.getUserFontsPreference(this.owner.owner) != null) LauncherSetting.getUserFontsPreference(this.owner.owner).resetArrayList();
                }
                if (dialog != null) {
                    try {
                        // Dismissal is attempted only if the dialog is showing; any exception,
                        // such as a window that has already gone, is ignored.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception ex) {
                    }
                }
                break;
        }
    }
}
