/*
 * Starts the lock-pattern chooser from a dialog button, picking the request code to pass from the
 * one given at construction. 101 passes one of two codes depending on Utilities.IS_IOS_LAUNCHER,
 * and 102 passes a third code. Any other value starts nothing and only closes the dialog.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.veldedor.launcher.locker.ChooseLockPattern;

public final class LockPatternClickListener implements DialogInterface.OnClickListener {
    public final int requestCode;
    public final Activity activity;

    public LockPatternClickListener(Activity activity, int requestCode) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
        int requestCode = this.requestCode;
        Activity activity = this.activity;
        // Both branches end in dismiss, so the dialog closes whether or not an activity was
        // started.
        if (requestCode != 101) {
            if (requestCode == 102) {
                ChooseLockPattern.startChooseLockActivity(activity, 1107);
            }
            dialog.dismiss();
        } else {
            if (Utilities.IS_IOS_LAUNCHER) {
                ChooseLockPattern.startChooseLockActivity(activity, 1108);
            } else {
                ChooseLockPattern.startChooseLockActivity(activity, 1102);
            }
            dialog.dismiss();
        }
    }
}
