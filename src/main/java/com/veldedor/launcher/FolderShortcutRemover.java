/*
 * Runnable that, in mode 0, removes from the system folder each shortcut whose intent matches one
 * of the newly added items, then hands a follow-up runnable to the launcher's after-removal hook.
 * Other modes do nothing. In mode 0, target must be a Launcher and addItems an ArrayList of
 * ShortcutInfo.
 */
package com.veldedor.launcher;

import android.content.Intent;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

final class FolderShortcutRemover implements Runnable {

    public final int mode;
    final Object target;
    final Object addItems;

    public FolderShortcutRemover(int i, Object o, Object o1) {
        this.mode = i;
        this.target = o;
        this.addItems = o1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Launcher launcher = (Launcher) this.target;
                // If the folder is not on the workspace, nothing is removed, but the follow-up
                // below is still queued.
                FolderIcon folderIcon = launcher.mWorkspace.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID);
                // Drop system folder entries whose intent matches one of the added items
                if (folderIcon != null && folderIcon.mInfo != null) {
                    for (int i = 0; i < ((ArrayList) this.addItems).size(); i++) {
                        ShortcutInfo addedItem = (ShortcutInfo) ((ArrayList) this.addItems).get(i);
                        if (addedItem.intent != null) {
                            for (int i2 = 0; i2 < folderIcon.mInfo.contents.size(); i2++) {
                                ShortcutInfo folderItem = folderIcon.mInfo.contents.get(i2);
                                // Intents are compared by their toString text. The inner loop
                                // breaks after the first match, so each added item removes at most
                                // one folder entry and stops indexing a list that just shrank.
                                if (folderItem.intent != null && folderItem.intent.toString().equals(addedItem.intent.toString())) {
                                    folderIcon.mInfo.remove(folderItem, false);
                                    break;
                                }
                            }
                        }
                    }
                }
                Launcher.runAfterRemoval(launcher, new DragView$5(this, 5));
                return;
            default:
                return;
        }
    }
}
