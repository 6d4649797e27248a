/*
 * Runnable with three jobs chosen by type. 0 starts the one-time prime purchase from the
 * ABCPrimeFeaturesPrefActivity held by a Folder$1 once it finds that the Play Store can be
 * launched; 1 removes duplicate shortcuts for one ComponentKey from the workspace and from
 * folders, keeping a single copy; any other type removes a Folder view from a DragLayer. target
 * and extra are cast per type.
 */
package com.veldedor.launcher;

import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import com.welrovan.theme.store.RippleView;
import com.midelor.compat.ComponentKey;
import com.veldedor.launcher.util.UIUtil;
import dialog.NoPlayStoreDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public final class PrimeShortcutRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object extra;

    public PrimeShortcutRunnable(int i, Object item, Object preference) {
        this.type = i;
        this.target = item;
        this.extra = preference;
    }

    @Override
    public final void run() {
        Object obj = this.extra;
        Object activity = this.target;
        switch (this.type) {
            case 0:
                Folder$1 folder1 = (Folder$1) activity;
                ABCPrimeFeaturesPrefActivity activity2 = (ABCPrimeFeaturesPrefActivity) folder1.activity;

                boolean installedPlayStore;
                // The Play Store counts as installed only if a launch intent exists for its
                // package; a null PackageManager or any exception counts as not installed.
                try {
                    PackageManager packageManager = activity2.getPackageManager();
                    installedPlayStore = packageManager != null && packageManager.getLaunchIntentForPackage("com.android.vending") != null;
                } catch (Exception e47) {
                    installedPlayStore = false;
                }
                if (installedPlayStore) {
                    // Without a billing manager the click does nothing.
                    if (activity2.mBillingManager != null) {
                        // A user who is already prime gets a toast instead of a second purchase.
                        if (UIUtil.isPrimeUser(activity2)) {
                            Toast.makeText(activity2, R.string.prime_unlocked, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ABCPrimeFeaturesPrefActivity.onPurchaseStart(activity2);
                        ((RippleView) obj).postDelayed(new PagedView$1(folder1, 1), 10000L);
                        activity2.mBillingManager.runWhenReady("s20_launcher_pro_onetime_buy");
                        return;

                    }
                    return;

                }
                // With no launchable Play Store a dialog is shown and click_pay_no_gp is logged
                // instead.
                NoPlayStoreDialog.create(activity2).show();
                com.android.wallpaper.module.WallpaperUtils2.logEvent(activity2, "click_pay_no_gp");
                return;
            case 1:
                final BitmapDrawable sBackgroundIconBelow = Launcher.sBackgroundIconBelow;
                Launcher launcher = (Launcher) activity;
                launcher.getClass();
                // Matches are keyed by ShortcutInfo and ordered by the Launcher$123 comparator;
                // the value is the containing FolderInfo, or null for a shortcut placed straight
                // on the workspace.
                TreeMap<ShortcutInfo, FolderInfo> treeMap = new TreeMap<>(new Launcher$123(0));
                // Walks a copy of the workspace items, checking each top-level shortcut and the
                // contents of each non-empty folder against the key.
                for (final ItemInfo value : new ArrayList<ItemInfo>(LauncherModel.sBgDataModel.workspaceItems)) {
                    if ((value instanceof ShortcutInfo) && ((ComponentKey) obj).equals(value.toComponentKey())) {
                        treeMap.put((ShortcutInfo) value, null);
                    }
                    if (value instanceof FolderInfo) {
                        final FolderInfo fi = (FolderInfo) value;
                        if (fi.contents.size() != 0) {
                            for (final ShortcutInfo content : fi.contents) {
                                if (((ComponentKey) obj).equals(content.toComponentKey())) {
                                    treeMap.put(content, fi);
                                }
                            }
                        }
                    }
                }
                // Nothing is removed unless at least two matches exist.
                if (!com.bumptech.glide.d.isNotEmptyMap(treeMap) || treeMap.size() <= 1) {
                    return;
                }
                // Dropping the last key keeps that shortcut; every other entry is removed. E.g.
                // one match on the workspace and one in a folder gives size 2, so only the one
                // that sorts first is removed.
                treeMap.remove((ShortcutInfo) treeMap.lastKey());
                for (Map.Entry<ShortcutInfo, FolderInfo> entry : treeMap.entrySet()) {
                    final ShortcutInfo info = entry.getKey();
                    final FolderInfo fi2 = entry.getValue();
                    // Folder members leave through FolderInfo.remove; workspace shortcuts need
                    // their view, and an entry whose view is not found is skipped, database delete
                    // included.
                    if (fi2 != null) {
                        fi2.remove(info, false);
                    } else {
                        final View viewForTag = launcher.mWorkspace.getViewForTag(info);
                        if (viewForTag == null) {
                            continue;
                        }
                        launcher.mWorkspace.removeWorkspaceItem(viewForTag);
                    }
                    // The database row is deleted only after the view or folder entry is gone.
                    LauncherModel.deleteItemFromDatabase(launcher, info);
                }
                return;
            default:
                ((DragLayer) obj).removeView((Folder) activity);
                return;
        }
    }
}
