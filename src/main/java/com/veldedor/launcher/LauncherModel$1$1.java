package com.veldedor.launcher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app library's background build (OSAppLibraryLayout.initUIOnThread hands it to the
 * background executor): fills the library's folder list from the folder snapshot and the
 * library shortcuts, then has the layout's handler rebind the folders on the UI thread
 * (DragView$5 kind 10).
 */
final class LauncherModel$1$1 implements Runnable {
    final OSAppLibraryLayout this$1;
    final HashMap<Long, FolderInfo> folders;
    final ArrayList<ShortcutInfo> shortcuts;

    LauncherModel$1$1(OSAppLibraryLayout layout, HashMap<Long, FolderInfo> folders, ArrayList<ShortcutInfo> shortcuts) {
        this.this$1 = layout;
        this.folders = folders;
        this.shortcuts = shortcuts;
    }

    @Override
    public final void run() {
        OSAppLibraryLayout.buildFolderInfos(this$1, folders, shortcuts);
        OSAppLibraryLayout.postToHandler(this$1, new DragView$5(this, 10));
    }
}
