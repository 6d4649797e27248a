/*
 * Calls StopScaning on the given UserFonts whenever the dialog is dismissed, whether by a button
 * press, by cancellation or by a dismiss() call.
 */
package com.veldedor.launcher;

import android.content.DialogInterface;

import com.veldedor.launcher.data.UserFonts;

public final class FontScanDismissListener implements DialogInterface.OnDismissListener {
    public final UserFonts fonts;

    public FontScanDismissListener(UserFonts fonts) {
        this.fonts = fonts;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fonts.StopScaning();
    }
}
