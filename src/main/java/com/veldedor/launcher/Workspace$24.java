/*
 * Item filter that selects items whose component is in componentNames for removal. Items inside a
 * folder are grouped per FolderInfo in folderAppsToRemove. For the rest, the view is looked up by
 * ItemInfo in children and appended to childrenToRemove.
 */
package com.veldedor.launcher;

import android.content.ComponentName;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class Workspace$24 implements LauncherModel$ItemInfoFilter {
    final HashSet componentNames;
    final HashMap folderAppsToRemove;
    final ArrayList childrenToRemove;
    final HashMap children;

    public Workspace$24(HashSet componentNames, HashMap folderAppsToRemove, ArrayList childrenToRemove, HashMap children) {
        this.componentNames = componentNames;
        this.folderAppsToRemove = folderAppsToRemove;
        this.childrenToRemove = childrenToRemove;
        this.children = children;
    }

    @Override // com.veldedor.launcher.LauncherModel$ItemInfoFilter
    public final boolean filterItem(
            FolderInfo folderInfo, ItemInfo itemInfo, ComponentName componentName) {
        ArrayList shortcuts;
        HashSet hashSet = this.componentNames;
        // Since the parameter is already a FolderInfo, this test is true only for a null
        // folderInfo, that is, an item passed with no folder.
        if (!(folderInfo instanceof FolderInfo)) {
            if (!hashSet.contains(componentName)) {
                return false;
            }
            // An item missing from children adds null to the list.
            this.childrenToRemove.add((View) this.children.get(itemInfo));
            return true;
        }
        if (!hashSet.contains(componentName)) {
            return false;
        }
        HashMap hashMap = this.folderAppsToRemove;
        // A folder's list is created on its first match and then reused, so each folder maps to
        // one list.
        if (hashMap.containsKey(folderInfo)) {
            shortcuts = (ArrayList) hashMap.get(folderInfo);
        } else {
            shortcuts = new ArrayList();
            hashMap.put(folderInfo, shortcuts);
        }
        shortcuts.add((ShortcutInfo) itemInfo);
        return true;
    }
}
