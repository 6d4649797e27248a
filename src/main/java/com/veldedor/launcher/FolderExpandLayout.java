package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A folder shown expanded in place on the desktop (layout folder_expand_layout): it keeps the folder's icon, and
 * opening it opens that folder over the desktop the launcher's way (Launcher.openFolder).
 */
public class FolderExpandLayout extends FrameLayout {
    public FolderIcon folderIcon;

    public FolderExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The launcher this layout is shown in. */
    public static Context getLauncherContext(FolderExpandLayout layout) {
        return layout.getContext();
    }

    /** The icon of the folder it shows. */
    public static FolderIcon getFolderView(FolderExpandLayout layout) {
        return layout.folderIcon;
    }

    /** Opens icon's folder over the desktop that layout is shown on. */
    public static void openFolder(FolderExpandLayout layout, FolderIcon icon) {
        ((Launcher) getLauncherContext(layout)).openFolder(icon);
    }
}
