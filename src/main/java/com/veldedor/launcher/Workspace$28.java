package com.veldedor.launcher;

import android.view.View;

import com.veldedor.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/** Redraws the desktop's folders that hold an icon of the package, once each. */
final class Workspace$28 implements Workspace$ItemOperator {
    final int missCount;
    final Workspace workspace;
    final PackageKey packageKey;
    final String pkgName;
    final HashSet pkgList;

    Workspace$28(int missCount, Workspace workspace, PackageKey packageKey, String pkgName, HashSet pkgList) {
        this.missCount = missCount;
        this.workspace = workspace;
        this.packageKey = packageKey;
        this.pkgName = pkgName;
        this.pkgList = pkgList;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view, View parent) {
        if (info instanceof FolderInfo && pkgList.remove(info) && view != null) {
            view.invalidate();
        }
        return false;
    }
}
