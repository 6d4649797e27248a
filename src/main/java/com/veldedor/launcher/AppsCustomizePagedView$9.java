package com.veldedor.launcher;

import android.view.View;

import com.veldedor.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;

/** Redraws the drawer's icons that the first pass updated, once each. */
final class AppsCustomizePagedView$9 implements Workspace$ItemOperator {
    final int missCount;
    final AppsCustomizePagedView pagedView;
    final PackageKey packageKey;
    final String pkgName;
    final HashSet pkgList;

    AppsCustomizePagedView$9(int missCount, AppsCustomizePagedView pagedView, PackageKey packageKey, String pkgName, HashSet pkgList) {
        this.missCount = missCount;
        this.pagedView = pagedView;
        this.packageKey = packageKey;
        this.pkgName = pkgName;
        this.pkgList = pkgList;
    }

    @Override
    public boolean evaluate(ItemInfo info, View view, View parent) {
        if (view != null && pkgList.remove(view)) {
            view.invalidate();
        }
        return false;
    }
}
