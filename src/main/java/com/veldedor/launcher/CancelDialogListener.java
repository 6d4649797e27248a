/*
 * Dismisses the dialog whose button was pressed. Modes 0, 1 and every other value all end in the
 * same dismiss call, so the mode given to the constructor doesn't change what the user sees.
 */
package com.veldedor.launcher;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.preference.CheckBoxPreference;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * Selects the switch arm; any value other than 0 and 1 uses the default arm.
     */
    public final int mode;

    public CancelDialogListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                BitmapDrawable sBackgroundIconBelow = Launcher.sBackgroundIconBelow;
                dialog.dismiss();
                return;
            }
            case 1: {
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                dialog.dismiss();
                return;
            }
            default:
                dialog.dismiss();
                return;
        }
    }
}
