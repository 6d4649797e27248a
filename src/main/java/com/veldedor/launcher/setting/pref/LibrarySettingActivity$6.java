/*
 * Closes the dialog when Back is released and consumes that event; the listener does not handle
 * other keys.
 */
package com.veldedor.launcher.setting.pref;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back closes a settings sub-screen's dialog. */
final class LibrarySettingActivity$6 implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        // Returning false leaves the key to the dialog's default handling.
        return false;
    }
}
