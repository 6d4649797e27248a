package com.veldedor.launcher;

import android.view.View;

import com.veldedor.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/** Sets the unread count on the drawer's icons of one package. */
final class AppsCustomizePagedView$8 implements Workspace$ItemOperator {
    final int missCount;
    final AppsCustomizePagedView pagedView;
    final PackageKey packageKey;
    final String pkgName;
    final HashSet pkgList;

    AppsCustomizePagedView$8(int missCount, AppsCustomizePagedView pagedView, PackageKey packageKey, String pkgName, HashSet pkgList) {
        this.missCount = missCount;
        this.pagedView = pagedView;
        this.packageKey = packageKey;
        this.pkgName = pkgName;
        this.pkgList = pkgList;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view, View parent) {
        if (packageKey.updateFromItemInfo(info) && pkgName.equals(packageKey.mPackageName)
                && view instanceof BubbleTextView) {
            ((BubbleTextView) view).setBadgeCount(missCount);
            pkgList.add(view);
        }
        return false;
    }
}
