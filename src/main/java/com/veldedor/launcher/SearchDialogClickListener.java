/*
 * Handles a launcher dialog button. Mode 0 is the negative button of the help dialog built by
 * HelpDialogLongClickListener; it logs a "click_desktop_search_cancel" event and dismisses. Any
 * other mode passes the launcher and dialog to Launcher.onSearchDialogClick.
 */
package com.veldedor.launcher;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;

public final class SearchDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Launcher launcher;

    public SearchDialogClickListener(Launcher launcher, int mode) {
        this.mode = mode;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Launcher launcher = this.launcher;
        switch (mode) {
            case 0: {
                BitmapDrawable sBackgroundIconBelow = Launcher.sBackgroundIconBelow;
                // The event is logged with the application context, not the launcher activity.
                com.android.wallpaper.module.WallpaperUtils2.logEvent(launcher.getApplicationContext(), "click_desktop_search_cancel");
                dialog.dismiss();
                return;
            }
            default:
                Launcher.onSearchDialogClick(launcher, dialog);
                return;
        }
    }
}
