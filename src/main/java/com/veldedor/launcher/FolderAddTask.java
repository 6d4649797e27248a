/*
 * Adds one batch of apps to a folder when run. The folder id and the app list come from two
 * parallel lists read at the same index, so both lists must have an entry there.
 */
package com.veldedor.launcher;

import com.veldedor.launcher.util.LongArrayMap;

import java.util.ArrayList;
import java.util.List;

public final class FolderAddTask implements Runnable {
    public final Launcher$4 launcher;
    public final int index;
    public final ArrayList ids;
    public final ArrayList appLists;

    public FolderAddTask(Launcher$4 launcher, ArrayList ids, int index, ArrayList appLists) {
        this.launcher = launcher;
        this.ids = ids;
        this.index = index;
        this.appLists = appLists;
    }

    @Override
    public final void run() {
        // Ids are stored as Integer and widened to long for the folder map lookup.
        long folderId = ((Integer) this.ids.get(index)).intValue();
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        // When the app state or its model does not exist, null is passed on as the folder instead
        // of doing the lookup.
        FolderInfo info = app != null && app.getModel() != null
                ? (FolderInfo) ((LongArrayMap) LauncherModel.sBgDataModel.folders).get(folderId) : null;
        List apps = (List) this.appLists.get(index);
        ((Launcher) this.launcher.owner).addAppsToFolder(info, apps, false);
    }
}
