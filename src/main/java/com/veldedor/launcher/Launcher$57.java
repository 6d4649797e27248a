/*
 * A Runnable that carries one of several small jobs picked by taskType. Owner and payload are cast
 * to whatever that type needs, so a wrong pairing fails with a ClassCastException when run. Type 0
 * updates badges over workspace and apps view items from a package set, type 1 reveals a hidden
 * folder item and type 2 fills the app picker once the model has loaded. Type 3 binds a widget,
 * type 4 removes a draw listener and type 6 returns a bitmap to the preview pool. Any other type,
 * including the 7 set by the View constructor, shows a view and then runs a runnable.
 */
package com.veldedor.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.veldedor.launcher.notificationbadge.badge.PackageKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class Launcher$57 implements Runnable {
    public final int taskType;
    final Object owner;
    final Object payload;

    public Launcher$57(int taskType, Object owner,Object payload){
        this.taskType = taskType;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Only this constructor produces type 7. Payload is the view to show and owner is the runnable
     * to run afterwards.
     */
    public Launcher$57(View view, Runnable runnable) {
        this.taskType = 7;
        this.payload = view;
        this.owner = runnable;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                Launcher launcher = (Launcher) owner;
                Workspace workspace = launcher.mWorkspace;
                PackageKey packageKey = new PackageKey(null);
                HashSet pkgList = new HashSet();
                final Set pkgList0 = (Set) payload;

                // Its fields are loaded with the key, the input package set and a fresh result
                // set, and the object is then passed to the workspace's first item pass as the
                // visitor.
                LauncherStateTransitionAnimation badgeUpdater = new LauncherStateTransitionAnimation();
                badgeUpdater.mLauncher = packageKey;
                badgeUpdater.mCurrentAnimation = pkgList0;
                badgeUpdater.mAllAppsController = pkgList;
                workspace.mapOverItems(true, badgeUpdater);

                // The second pass receives the same pkgList object given to the first, so anything
                // the first pass added is visible here.
                workspace.mapOverItems(false, new WidgetPreviewLoader$PreviewLoadRequest(2, workspace, pkgList));

                AppsCustomizePagedView customizePagedView = ((Launcher) owner).mAppsCustomizeContent;
                PackageKey packageKey1 = new PackageKey(null);
                HashSet pkgList1 = new HashSet();
                // The apps view repeats the same two-pass walk with its own key and result set,
                // starting from the same input set.
                customizePagedView.mapOverItems(true, new AppsCustomizePagedView$10(packageKey1, pkgList0, pkgList1));

                customizePagedView.mapOverItems(false, new WidgetPreviewLoader$PreviewLoadRequest(1, customizePagedView, pkgList1));
                return;
            case 1:
                FolderIcon folderIcon = (FolderIcon) owner;
                // The item is taken out of mHiddenItems and shown in the folder, and invalidate
                // redraws the icon without it.
                folderIcon.mHiddenItems.remove((ShortcutInfo) payload);
                folderIcon.mFolder.showItem((ShortcutInfo) payload);
                folderIcon.invalidate();
                return;
            case 2:
                IOSSelectUsedAppsActivity iosSelectUsedAppsActivity = (IOSSelectUsedAppsActivity) owner;
                // Until mAllAppsLoaded is true the task reposts itself every second on the apps
                // view, so the list is built only from a finished load.
                if (((LauncherModel) payload).mAllAppsLoaded) {
                    // A new ArrayList is built from the loaded apps, so the removals below change
                    // this list rather than mBgAllAppsList.data.
                    IOSSelectUsedAppsActivity.setApps(iosSelectUsedAppsActivity, new ArrayList<>(((LauncherModel) payload).mBgAllAppsList.data));
                    Iterator<ItemInfo> it = LauncherModel.sBgDataModel.workspaceItems.iterator();
                    while (it.hasNext()) {
                        ItemInfo next = it.next();
                        if (next instanceof ShortcutInfo) {
                            Intent intent0 = ((ShortcutInfo) next).intent;
                            // Only shortcuts in container -101 whose intent names a component are
                            // matched. Each such component is dropped from the selection, and its
                            // last occurrence in the app list is removed.
                            if (next.container == -101 && intent0 != null && (intent0.getComponent() != null)) {
                                ComponentName component = intent0.getComponent();
                                iosSelectUsedAppsActivity.select.remove(component);
                                // Walking backwards and stopping at the first match removes one
                                // entry per matching shortcut; two shortcuts to the same component
                                // remove up to two entries.
                                for (int i = IOSSelectUsedAppsActivity.getApps(iosSelectUsedAppsActivity).size() - 1; i >= 0; i--) {
                                    AppInfo info = (AppInfo) IOSSelectUsedAppsActivity.getApps(iosSelectUsedAppsActivity).get(i);
                                    if (component.equals(info.componentName)) {
                                        IOSSelectUsedAppsActivity.getApps(iosSelectUsedAppsActivity).remove(info);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The list is sorted by app name after the removals, then refreshed, and the
                    // loading view gives way to the apps and action views.
                    Collections.sort(IOSSelectUsedAppsActivity.getApps(iosSelectUsedAppsActivity), LauncherModel.getAppNameComparator());
                    IOSSelectUsedAppsActivity.refreshApps(iosSelectUsedAppsActivity);
                    IOSSelectUsedAppsActivity.getLoadingView(iosSelectUsedAppsActivity).setVisibility(View.GONE);
                    IOSSelectUsedAppsActivity.getAppsView(iosSelectUsedAppsActivity).setVisibility(View.VISIBLE);
                    IOSSelectUsedAppsActivity.getActionView(iosSelectUsedAppsActivity).setVisibility(View.VISIBLE);
                } else {
                    // apps not loaded yet, check again later
                    IOSSelectUsedAppsActivity.getAppsView(iosSelectUsedAppsActivity).postDelayed(this, 1000);
                }
                return;
            case 3:
                ((Launcher) owner).bindAppWidget((LauncherAppWidgetInfo) payload);
                return;
            case 4:
                Launcher$53 launcher53 = (Launcher$53) owner;
                // The workspace or its observer may be gone by the time this runs, and then
                // nothing is removed.
                if (launcher53.launcher.mWorkspace != null && launcher53.launcher.mWorkspace.getViewTreeObserver() != null) {
                    launcher53.launcher.mWorkspace.getViewTreeObserver().removeOnDrawListener((ViewTreeObserver.OnDrawListener) payload);
                }
                return;
            case 5:
                LauncherModel$PackageUpdatedTask task = (LauncherModel$PackageUpdatedTask) owner;
                LauncherModel$Callbacks callbacks = LauncherModel.getCallbacksRef(task.this$0) != null ? (LauncherModel$Callbacks) LauncherModel.getCallbacksRef(task.this$0).get() : null;
                Object object1 = payload;
                if (object1 == callbacks && callbacks != null) {
                    ((LauncherModel$Callbacks) object1).getClass();
                    return;
                }
                return;
            case 6:
                WidgetPreviewLoader$PreviewLoadTask widgetPreviewLoader = (WidgetPreviewLoader$PreviewLoadTask) owner;
                // The add happens while holding the monitor of mUnusedBitmaps, in step with any
                // other code that locks the same list.
                synchronized(widgetPreviewLoader.this$0.mUnusedBitmaps) {
                    widgetPreviewLoader.this$0.mUnusedBitmaps.add((Bitmap) payload);
                }
                return;
            default:
                View view = (View) payload;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                // Either the view or the runnable may be null. The view is made visible before the
                // runnable runs, so the runnable sees it shown.
                if (((Runnable) owner) != null) {
                    ((Runnable) owner).run();
                }
        }
    }
}
