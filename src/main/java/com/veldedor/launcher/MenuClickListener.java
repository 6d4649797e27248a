/*
 * The mode decides how the stored target is cast and used. Mode 0 treats it as a Launcher and
 * moves the sliding menu's above view to page 0, mode 1 opens the library settings of an
 * OSAppLibraryLayout, and other modes do nothing.
 */
package com.veldedor.launcher;

import android.view.KeyEvent;
import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    public final int viewId;


    public MenuClickListener(KeyEvent.Callback target, int mode) {
        this.viewId = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (viewId) {
            case 0 -> {
                final Launcher launcher= (Launcher) target;
                launcher.getSlidingMenu().viewAbove.setCurrentItem(0, true, false, 0);
            }
            case 1 -> {
                OSAppLibraryLayout osAppLibraryLayout= (OSAppLibraryLayout) target;
                OSAppLibraryLayout.openLibrarySettings(osAppLibraryLayout);
            }
            default -> {
            }
        }
    }
}
