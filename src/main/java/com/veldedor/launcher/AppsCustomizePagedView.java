package com.veldedor.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.veldedor.launcher.data.DrawerResortManager;
import com.veldedor.launcher.setting.data.SettingData;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The all-apps drawer: every launchable app on pages of the drawer's grid size, in the order
 * that the drawer sort setting (pref_apps_sort) gives. A tap starts the app; a long press drags it to the desktop.
 */
public class AppsCustomizePagedView extends PagedView implements View.OnClickListener, View.OnLongClickListener,
        DragSource {
    private final Launcher mLauncher;
    private final LayoutInflater mLayoutInflater;
    private ArrayList<AppInfo> mApps = new ArrayList<>();

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = Launcher.getLauncher(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The drawer order for the sort setting: 0 A-Z, 1 newest install first, 2 oldest install
     * first, 3 the custom order; any other value sorts A-Z.
     */
    public static Comparator getComparator(Context context) {
        switch (SettingData.getAppsSort(context)) {
            case 1:
                return new InstallTimeDescComparator();
            case 2:
                return new InstallTimeAscComparator();
            case 3:
                return getCustomComparator(context);
            default:
                return new AlphabeticComparator(Collator.getInstance());
        }
    }

    /** Apps with a stored place come first, in that order; the others follow A-Z. */
    public static Comparator<Object> getCustomComparator(Context context) {
        final HashMap<String, Integer> positions = DrawerResortManager.getInstance(context).getPositions();
        final AlphabeticComparator alphabetic = new AlphabeticComparator(Collator.getInstance());
        return (a, b) -> {
            Integer pa = positions.get(((ItemInfo) a).componentName.flattenToString());
            Integer pb = positions.get(((ItemInfo) b).componentName.flattenToString());
            if (pa != null && pb != null) {
                return Integer.compare(pa, pb);
            }
            if (pa != null || pb != null) {
                return pa != null ? -1 : 1;
            }
            return alphabetic.compare(a, b);
        };
    }

    public void setApps(ArrayList<AppInfo> apps) {
        mApps = apps;
        refreshAppsView();
    }

    /** Sorts the apps again and lays them out from the first page on: the drawer's folders first, then the apps in none. */
    public void refreshAppsView() {
        Collections.sort(mApps, getComparator(getContext()));
        removeAllViews();
        // the folder icons (and their folders) made the last time are gone: only the folder open over the drawer stays told
        Folder open = mLauncher.getOpenFolder();
        for (FolderInfo folder : LauncherModel.sAppsFolders.values()) {
            folder.listeners.retainAll(java.util.Collections.singleton(open));
        }
        ArrayList<ItemInfo> items = new ArrayList<>(LauncherModel.sAppsFolders.values());
        java.util.HashSet<ComponentName> inFolders = new java.util.HashSet<>();
        for (FolderInfo folder : LauncherModel.sAppsFolders.values()) {
            for (ShortcutInfo item : folder.contents) {
                inFolders.add(item.intent != null ? item.intent.getComponent() : item.componentName);
            }
        }
        for (AppInfo app : mApps) {
            if (!inFolders.contains(app.componentName)) {
                items.add(app);
            }
        }
        CellLayout page = null;
        for (int i = 0; i < items.size(); i++) {
            if (page == null || i % (page.getCountX() * page.getCountY()) == 0) {
                page = new CellLayout(getContext());
                page.setGridSize(getGridColumns(), getGridRows());
                addPage(page, getPageCount());
            }
            int index = i % (page.getCountX() * page.getCountY());
            View icon;
            if (items.get(i) instanceof FolderInfo) {
                icon = FolderIcon.fromInfo(mLauncher, (FolderInfo) items.get(i));
                if (open != null && open.mInfo == items.get(i)) {
                    // the folder open over the drawer stays its icon's, so it still takes the unread counts
                    open.mInfo.removeListener(((FolderIcon) icon).mFolder);
                    ((FolderIcon) icon).mFolder = open;
                    open.mFolderIcon = (FolderIcon) icon;
                }
                icon.setOnClickListener(mLauncher);
            } else {
                icon = mLayoutInflater.inflate(R.layout.apps_customize_application, page, false);
                ((BubbleTextView) icon).applyFromAppInfo((AppInfo) items.get(i));
                icon.setOnClickListener(this);
                icon.setOnLongClickListener(this);
            }
            page.addViewToCellLayout(icon, -1, -1, new CellLayout.LayoutParams(index % page.getCountX(),
                    index / page.getCountX(), 1, 1), true);
        }
        setCurrentPage(Math.min(getCurrentPage(), Math.max(0, getPageCount() - 1)));
        // the new icons take the unread counts: the notification listener sends them again
        com.veldedor.launcher.notificationbadge.ShowBadgeListenerService.registerCallbackAgain();
    }

    public void refreshAppsViewAfterChangeSort() {
        refreshAppsView();
        setCurrentPage(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof AppInfo) {
            mLauncher.startActivitySafely(v, ((AppInfo) v.getTag()).intent, v.getTag());
        }
    }

    /** A long press drags a desktop copy of the app; the drawer makes way for the desktop it is dropped on. */
    @Override
    public boolean onLongClick(View v) {
        if (mLauncher.getDragController().isDragging() || !(v.getTag() instanceof AppInfo)) {
            return false;
        }
        mLauncher.enterEditMode();
        mLauncher.getDragController().startDrag(v, this, new ShortcutInfo((AppInfo) v.getTag()));
        mLauncher.hideAllApps(false, null);
        return true;
    }

    /** Dropped on a desktop or dock cell (or into a folder there): the copy is stored there; the drawer keeps the app. */
    @Override
    public void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success) {
        ShortcutInfo item = (ShortcutInfo) d.dragInfo;
        if (success && item.container != ItemInfo.NO_ID) {
            // the copy is stored where it went: a desktop or dock cell, or the folder made or joined there
            LauncherAppState.addItemToDatabase(getContext(), item, item.container, item.screenId, item.cellX, item.cellY);
            storeEditedCopy(getContext(), item);
            if (item.container < ItemInfo.NO_ID) {
                // the workspace moved the drawer's icon to the cell: a desktop icon of the copy takes its place
                ((CellLayout) d.originalView.getParent()).removeView(d.originalView);
                mLauncher.mWorkspace.addInScreen(mLauncher.createShortcut(item), item.container, item.screenId,
                        item.cellX, item.cellY, 1, 1);
                LauncherAppState.getInstance(getContext()).workspaceItems.add(item);
            }
        }
        refreshAppsView();
    }

    /**
     * A stored copy of an app edited in the icon editor (the drawer's, or a folder's Add) keeps the drawer's name and icon:
     * it is stored as an edited icon (as Launcher$4 stores one), since an app's own icon takes the app's label at each start.
     */
    static void storeEditedCopy(android.content.Context context, ShortcutInfo item) {
        ComponentName cn = item.intent.getComponent();
        if (prefs.PrefsHelper.getInstance(context).getString("change_icon",
                app.task.callbacks.Callback.originalResourceName(cn.getPackageName(), cn.getClassName()), null) != null) {
            item.itemType = 1;
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("itemType", 1);
            values.put("iconType", 1);
            values.put("icon", Utilities.flattenBitmap(item.mIcon));
            LauncherModel.updateItemInDatabaseHelper(context, values, item.id);
        }
    }

    /**
     * Hands each app icon of the drawer's pages to op, with its view and page; with recurse a drawer folder's apps are
     * handed on (their views in the folder, parent the folder icon) in place of the folder.
     */
    public void mapOverItems(boolean recurse, Workspace$ItemOperator op) {
        ArrayList<CellLayout> pages = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CellLayout) {
                pages.add((CellLayout) getChildAt(i));
            }
        }
        Workspace.mapOverItems(pages, recurse, op);
    }

    /** True while the drawer's pages are being rearranged; the tab bar hides then (DragView$5). */
    public boolean mIsEditMode;

    /** Apps went into (or came out of) a drawer folder (LauncherModel.sAppsFolders): the drawer lays itself out again. */
    public void refreshAfterChangeFolderItem(ArrayList added, ArrayList removed) {
        refreshAppsView();
    }

    /** The app's icon and title were edited: the drawer shows the new ones. */
    public void resetComponentNameAppInfo(ComponentName componentName, android.graphics.Bitmap icon, String title) {
        for (AppInfo app : mApps) {
            if (componentName.equals(app.componentName)) {
                app.iconBitmap = icon;
                app.title = title;
            }
        }
        refreshAppsView();
        // the search page's T9 rows take the new name once Launcher$4 has stored it (saveIconChange, after this call)
        LauncherModel model = mLauncher.getModel();
        post(() -> { model.addOrRemoveAppFromT9Database(getContext(), componentName.getPackageName(), false);
                model.addOrRemoveAppFromT9Database(getContext(), componentName.getPackageName(), true); });
    }


    /** The drawer grid of the device profile for the current orientation (the drawer settings' choice). */
    private int getGridColumns() {
        DeviceProfile grid = LauncherAppState.getInstance(getContext()).getDynamicGrid().getDeviceProfile();
        return isLandscape() ? grid.allAppsLandscapeGridNumCols : grid.allAppsPortraitGridNumCols;
    }

    private int getGridRows() {
        DeviceProfile grid = LauncherAppState.getInstance(getContext()).getDynamicGrid().getDeviceProfile();
        return isLandscape() ? grid.allAppsLandscapeGridNumRows : grid.allAppsPortraitGridNumRows;
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }
}
