package com.veldedor.launcher;

import android.view.View;

import com.veldedor.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/** Sets the unread count on the desktop's icons of one package, folders' items included. */
final class Workspace$27 implements Workspace$ItemOperator {
    final int missCount;
    final Workspace workspace;
    final PackageKey packageKey;
    final String pkgName;
    final HashSet pkgList;

    Workspace$27(int missCount, Workspace workspace, PackageKey packageKey, String pkgName, HashSet pkgList) {
        this.missCount = missCount;
        this.workspace = workspace;
        this.packageKey = packageKey;
        this.pkgName = pkgName;
        this.pkgList = pkgList;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view, View parent) {
        if (info instanceof ShortcutInfo && packageKey.updateFromItemInfo(info)
                && pkgName.equals(packageKey.mPackageName)) {
            if (view instanceof BubbleTextView) {
                ((BubbleTextView) view).setBadgeCount(missCount);
            }
            // The folder that holds the item is redrawn in the second pass.
            if (parent instanceof FolderIcon) {
                pkgList.add(((FolderIcon) parent).mInfo);
            }
        }
        return false;
    }
}
