package com.veldedor.launcher;

import android.content.ComponentName;

/**
 * Picks desktop items by what they start: each app is handed over with the component it starts and,
 * for an app in a folder, with that folder (null for one on a page or in the dock).
 */
public interface LauncherModel$ItemInfoFilter {
    boolean filterItem(FolderInfo folderInfo, ItemInfo itemInfo, ComponentName componentName);
}
