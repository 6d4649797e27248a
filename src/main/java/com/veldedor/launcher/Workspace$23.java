/*
 * Item filter that matches items whose component's package is in packageNames, and adds each
 * matched component to cns as a side effect.
 */
package com.veldedor.launcher;

import android.content.ComponentName;

import java.util.HashSet;

final class Workspace$23 implements LauncherModel$ItemInfoFilter {
    final HashSet packageNames;
    final HashSet cns;

    public Workspace$23(HashSet packageNames, HashSet cns) {
        this.packageNames = packageNames;
        this.cns = cns;
    }

    @Override // com.veldedor.launcher.LauncherModel$ItemInfoFilter
    public final boolean filterItem(
            FolderInfo folderInfo, ItemInfo itemInfo, ComponentName componentName) {
        // Only the package is compared; the folder and item arguments are unused.
        if (!this.packageNames.contains(componentName.getPackageName())) {
            return false;
        }
        this.cns.add(componentName);
        return true;
    }
}
