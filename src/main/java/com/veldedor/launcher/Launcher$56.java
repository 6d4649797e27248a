/*
 * A Runnable with two jobs, chosen by which constructor built it. The String form parses the
 * string with UIUtil.initStringData and uses the first part as the package name. It walks the
 * items of the workspace and of the apps view twice each, first with true and then with false,
 * handing the count and package name to badge visitors. The Runnable form snaps the workspace to
 * the given page index and runs the follow-up 500 ms later.
 */
package com.veldedor.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.veldedor.launcher.notificationbadge.badge.PackageKey;
import com.veldedor.launcher.util.UIUtil;

import java.util.HashSet;

final class  Launcher$56 implements Runnable {
    public final int runType;

    final Launcher launcher;
    /**
     * Holds the badge count in the String form and the page index in the Runnable form.
     */
    final int missCount;
    /**
     * Holds the String to parse in type 0 and the follow-up Runnable in type 1.
     */
    final Object flag;

    public Launcher$56(Launcher launcher,String flag,int i){
        this.runType = 0;
        this.launcher = launcher;
        this.flag = flag;
        missCount = i;
    }

    public Launcher$56(Launcher launcher,int i,final Runnable runnable) {
        this.runType = 1;
        this.launcher = launcher;
        missCount = i;
        flag = runnable;
    }

    @Override
    public final void run() {
        final Object obj = flag;
        final Launcher launcher = this.launcher;
        switch (runType) {
        case 0:
            Workspace workspace = launcher.mWorkspace;
            if (workspace != null && obj != null) {
                String name = (String) obj;

                String[] str = UIUtil.initStringData(name);
                // A result with fewer than two parts leaves the workspace untouched, and the apps
                // view below checks the same condition on its own.
                if (str.length >= 2) {
                    String pkgName = str[0];
                    PackageKey packageKey = new PackageKey(null);
                    // Both passes get the same PackageKey and set objects, so whatever the first
                    // pass stores in them is visible to the second.
                    final HashSet pkgList = new HashSet();
                    workspace.mapOverItems(true, new Workspace$27(missCount, workspace, packageKey, pkgName, pkgList));
                    workspace.mapOverItems(false, new Workspace$28(missCount, workspace, packageKey, pkgName, pkgList));
                }
            }
            AppsCustomizePagedView customizePagedView = launcher.mAppsCustomizeContent;
            if (customizePagedView != null) {
                if (obj != null) {
                    String name = (String) obj;
                    String[] str = UIUtil.initStringData(name);
                    if (str.length >= 2) {
                        String pkgName = str[0];
                        PackageKey packageKey = new PackageKey(null);
                        final HashSet pkgList = new HashSet();
                        customizePagedView.mapOverItems(true, new AppsCustomizePagedView$8(missCount, customizePagedView, packageKey, pkgName, pkgList));
                        customizePagedView.mapOverItems(false, new AppsCustomizePagedView$9(missCount, customizePagedView, packageKey, pkgName, pkgList));
                    }
                }
            }
            return;
        default:
            if (launcher.mWorkspace != null) {
                // When Utilities.IS_IOS_LAUNCHER is set the page does not move, but the follow-up
                // still runs 500 ms later.
                if (!Utilities.IS_IOS_LAUNCHER) {
                    launcher.mWorkspace.snapToPage(missCount);
                }
                View workspace4 = launcher.mWorkspace;
                int i = 500;
                BitmapDrawable sBackgroundIconBelow = Launcher.sBackgroundIconBelow;
                workspace4.postDelayed((Runnable) obj,
                        (long) i);
            }
        }
    }
}
