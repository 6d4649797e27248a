package com.veldedor.widget.flip;

import com.veldedor.launcher.Launcher;

/**
 * Made by the flip widget sheet as it opens a page's edit popup, on the launcher that shows it.
 */
public final class EditPopupHelper {
    public final Launcher launcher;

    public EditPopupHelper(Launcher launcher) {
        this.launcher = launcher;
    }
}
