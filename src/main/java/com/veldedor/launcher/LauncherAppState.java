package com.veldedor.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import androidx.core.content.ContextCompat;

import com.veldedor.launcher.hideapps.App;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.LongArrayMap;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Process-wide launcher state: the device grid, the icon cache, the favorites provider, and the
 * desktop items as loaded from it.
 */
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState sInstance;
    private static WeakReference<LauncherProvider> sLauncherProvider;

    public final Context context;
    public DynamicGrid dynamicGrid;
    public final IconCache iconCache;

    /** Desktop and hotseat items (container -100 and -101: apps, folders, launcher widgets), in database order. */
    public final ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
    /** Screen ids in rank order. */
    public final ArrayList<Long> workspaceScreens = new ArrayList<>();
    /** The desktop's folders by id. */
    public final LongArrayMap<FolderInfo> folders = new LongArrayMap<>();
    /** Hidden apps' desktop items: off the desktop, their cells kept for them (findNextFreeCell gives them to no one). */
    final ArrayList<ItemInfo> hiddenItems = new ArrayList<>();

    private LauncherAppState(Context context) {
        this.context = context;
        dynamicGrid = new DynamicGrid(context);
        iconCache = new IconCache(context, dynamicGrid.getDeviceProfile().iconSizePx);
    }

    /** The state belongs to one application context; a new one starts from a fresh state. */
    public static synchronized void setApplicationContext(Context context) {
        if (sContext != context.getApplicationContext()) {
            sContext = context.getApplicationContext();
            sInstance = null;
        }
    }

    public static synchronized LauncherAppState getInstance(Context context) {
        if (sInstance == null) {
            if (sContext == null) {
                setApplicationContext(context);
            }
            sInstance = new LauncherAppState(sContext);
        }
        return sInstance;
    }

    public static LauncherAppState getInstanceNoCreate() {
        return sInstance;
    }

    static void setLauncherProvider(LauncherProvider provider) {
        sLauncherProvider = new WeakReference<>(provider);
    }

    public static LauncherProvider getLauncherProvider() {
        return sLauncherProvider == null ? null : sLauncherProvider.get();
    }

    public Context getContext() {
        return context;
    }

    public DynamicGrid getDynamicGrid() {
        return dynamicGrid;
    }

    public IconCache getIconCache() {
        return iconCache;
    }

    /**
     * Reads the screens and the desktop items from the database (dropping the apps no longer launchable), then
     * places every launchable app that has no item yet in the next free desktop cell, adding a screen when all are full.
     */
    public synchronized void loadWorkspace() {
        workspaceItems.clear();
        workspaceScreens.clear();
        hiddenItems.clear();
        ContentResolver cr = context.getContentResolver();
        try (Cursor c = cr.query(LauncherSettings$WorkspaceScreens.CONTENT_URI, new String[]{"_id"},
                null, null, "screenRank")) {
            while (c.moveToNext()) {
                // A screen stored twice (the tidy-ups add the next screen's row even when it exists) is one page.
                if (!workspaceScreens.contains(c.getLong(0))) {
                    workspaceScreens.add(c.getLong(0));
                }
            }
        }
        HashSet<ComponentName> placed = new HashSet<>();
        ArrayList<App> hidden = SettingData.getHideApps(context);
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(main, 0);
        HashMap<ComponentName, CharSequence> launchable = new HashMap<>();
        for (ResolveInfo ri : apps) {
            launchable.put(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name), ri.loadLabel(pm));
        }
        // in the order they were last placed (modified): of two in one cell, the one placed there later makes way
        try (Cursor c = cr.query(LauncherSettings$Favorites.CONTENT_URI, null,
                "container = -100 OR container = -101 OR container = -200 OR container > 0", null, "modified, _id")) {
            while (c.moveToNext()) {
                int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                if (itemType == 4) {
                    // a system widget (an older version placed them) has no view in the build: its row goes, and its id
                    // back to the widget host, as Launcher$52 gives it back when one is removed
                    cr.delete(LauncherSettings$Favorites.getContentUri(c.getLong(c.getColumnIndexOrThrow("_id"))), null, null);
                    new android.appwidget.AppWidgetHost(context, 1024).deleteAppWidgetId(c.getInt(c.getColumnIndexOrThrow("appWidgetId")));
                    continue;
                }
                // A launcher widget (itemType 5) keeps its kind in appWidgetId.
                ItemInfo info = itemType == 5
                        ? new LauncherAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow("appWidgetId")), 5) : new ShortcutInfo();
                info.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                info.itemType = itemType;
                info.container = c.getLong(c.getColumnIndexOrThrow("container"));
                info.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
                info.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                info.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                info.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                info.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
                info.title = c.getString(c.getColumnIndexOrThrow("title"));
                String uri = c.getString(c.getColumnIndexOrThrow("intent"));
                try {
                    info.intent = uri == null ? null : Intent.parseUri(uri, 0);
                } catch (URISyntaxException e) {
                    info.intent = null;
                }
                if (info instanceof LauncherAppWidgetInfo) {
                    // the span its view takes (the weather clock's follows the grid): the row, and the cells of the
                    // items placed after it, go by that span
                    int spanX = info.spanX;
                    int spanY = info.spanY;
                    LauncherKKWidgetHost.fitSpan(context, (LauncherAppWidgetInfo) info);
                    if (info.spanX != spanX || info.spanY != spanY) {
                        ContentValues values = new ContentValues();
                        values.put("spanX", info.spanX);
                        values.put("spanY", info.spanY);
                        cr.update(LauncherSettings$Favorites.getContentUri(info.id), values, null, null);
                    }
                    workspaceItems.add(info);
                    continue;
                }
                if (info.intent != null && info.intent.getComponent() != null) {
                    // an app removed or disabled while the launcher was not running (no broadcast reached it) goes, with its
                    // icons edited in the icon editor (itemType 1), as the removal while it runs takes them
                    if ((itemType == 0 || itemType == 1) && !launchable.containsKey(info.intent.getComponent())) {
                        deleteItemFromDatabase(context, info);
                        continue;
                    }
                    if (itemType == 0) {
                        // an app's own icon takes its label now (changed while hidden or while no launcher ran)
                        info.title = launchable.get(info.intent.getComponent());
                    }
                    placed.add(info.intent.getComponent());
                }
                // an icon of its own (iconType 1: the icon editor's, or a shortcut's that names no app, such as an
                // older version's contact shortcut) is the stored bitmap, not the app's
                byte[] icon = c.getInt(c.getColumnIndexOrThrow("iconType")) == 1
                        ? c.getBlob(c.getColumnIndexOrThrow("icon")) : null;
                if (icon != null) {
                    ((ShortcutInfo) info).setIcon(android.graphics.BitmapFactory.decodeByteArray(icon, 0, icon.length));
                }
                ((ShortcutInfo) info).getIcon(iconCache);
                // A hidden app keeps its place in the database but leaves the desktop.
                if (!isHidden(hidden, info)) {
                    workspaceItems.add(info);
                } else {
                    hiddenItems.add(info);
                }
            }
        }
        bindFolderContents(placed);
        for (ItemInfo item : workspaceItems) {
            // An app, a folder or an icon edited in the icon editor (itemType 1, its name and icon kept) left outside a smaller
            // grid (the grid picker's), on a page or in the dock (as wide as the grid), or in a cell that an item read before
            // holds (one dropped where a hidden app kept its place), goes to the next free cell (each icon of an app sent to
            // the desktop twice); one under a widget read after it (one shown again where a widget was dropped on its
            // kept cell) too
            if ((item instanceof FolderInfo || item.itemType == 0 || item.itemType == 1)
                    && (isOutsideGrid(item) || isCellTaken(item) || isUnderWidget(item))) {
                long[] cell = findNextFreeCell();
                moveItemInDatabase(context, item, -100L, cell[0], (int) cell[1], (int) cell[2]);
            } else if (item instanceof LauncherAppWidgetInfo && isOutsideGrid(item) && fitsGrid(item)) {
                // a widget whose span runs off a smaller grid goes where its span is free
                long[] cell = findNextFreeCell(item);
                moveItemInDatabase(context, item, -100L, cell[0], (int) cell[1], (int) cell[2]);
            }
        }
        for (ResolveInfo ri : apps) {
            ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            if (cn.getPackageName().equals(context.getPackageName()) || !placed.add(cn)) {
                continue;
            }
            ShortcutInfo info = new ShortcutInfo(new AppInfo(pm, ri, iconCache));
            if (isHidden(hidden, info)) {
                continue;
            }
            long[] cell = findNextFreeCell();
            addItemToDatabase(context, info, -100L, cell[0], (int) cell[1], (int) cell[2]);
            workspaceItems.add(info);
        }
        if (workspaceScreens.isEmpty()) {
            workspaceScreens.add(getLauncherProvider().generateNewScreenId());
            updateWorkspaceScreenOrder(context, workspaceScreens);
        }
    }

    /** Whether the item's cells lie outside the current grid (a smaller one was picked). */
    private boolean isOutsideGrid(ItemInfo item) {
        DeviceProfile grid = dynamicGrid.getDeviceProfile();
        return item.cellX + Math.max(1, item.spanX) > grid.numColumns
                || item.cellY + Math.max(1, item.spanY) > grid.numRows;
    }

    /** Whether the item's span fits in the current grid at all. */
    private boolean fitsGrid(ItemInfo item) {
        DeviceProfile grid = dynamicGrid.getDeviceProfile();
        return item.spanX <= grid.numColumns && item.spanY <= grid.numRows;
    }

    /** Whether an item on the desktop or in the dock read before it covers the item's cell. */
    private boolean isCellTaken(ItemInfo item) {
        for (ItemInfo other : workspaceItems) {
            if (other == item) {
                break;
            }
            if (covers(other, item)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a desktop widget covers the item's cell. */
    private boolean isUnderWidget(ItemInfo item) {
        for (ItemInfo w : workspaceItems) {
            if (w instanceof LauncherAppWidgetInfo && item.container == -100 && covers(w, item)) {
                return true;
            }
        }
        return false;
    }

    /** Whether other, on the item's page (or in the dock with it), covers the item's cell. */
    private static boolean covers(ItemInfo other, ItemInfo item) {
        return other.container == item.container && other.screenId == item.screenId
                && item.cellX >= other.cellX && item.cellX < other.cellX + Math.max(1, other.spanX)
                && item.cellY >= other.cellY && item.cellY < other.cellY + Math.max(1, other.spanY);
    }

    /** The first free desktop cell in screen, row, column order, as {screenId, cellX, cellY}. */
    long[] findNextFreeCell() {
        return findNextFreeCell(null);
    }

    /** The first place where the placed item's span is free (a cell with none), its own cells left out, as findNextFreeCell. */
    long[] findNextFreeCell(ItemInfo placed) {
        DeviceProfile grid = dynamicGrid.getDeviceProfile();
        int cols = (int) grid.numColumns;
        int rows = (int) grid.numRows;
        int spanX = placed == null ? 1 : placed.spanX;
        int spanY = placed == null ? 1 : placed.spanY;
        ArrayList<ItemInfo> items = new ArrayList<>(workspaceItems);
        items.addAll(hiddenItems);
        items.remove(placed);
        for (long screenId : workspaceScreens) {
            boolean[][] occupied = new boolean[cols][rows];
            for (ItemInfo item : items) {
                if (item.container == -100 && item.screenId == screenId) {
                    for (int x = item.cellX; x < item.cellX + item.spanX && x < cols; x++) {
                        for (int y = item.cellY; y < item.cellY + item.spanY && y < rows; y++) {
                            occupied[x][y] = true;
                        }
                    }
                }
            }
            int[] cell = new int[2];
            if (CellLayout.findCellForSpan(occupied, spanX, spanY, cell)) {
                return new long[]{screenId, cell[0], cell[1]};
            }
        }
        long screenId = getLauncherProvider().generateNewScreenId();
        workspaceScreens.add(screenId);
        updateWorkspaceScreenOrder(context, workspaceScreens);
        return new long[]{screenId, 0, 0};
    }

    /** Stores a new item at the given place, giving it a fresh id. */
    public static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId,
                                         int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        item.id = getLauncherProvider().generateNewItemId();
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        values.put("_id", item.id);
        values.put("modified", System.currentTimeMillis());
        context.getContentResolver().insert(LauncherSettings$Favorites.CONTENT_URI_NO_NOTIFICATION, values);
    }

    /** Moves a stored item to another place. */
    public static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId,
                                          int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("modified", System.currentTimeMillis());
        context.getContentResolver().update(LauncherSettings$Favorites.getContentUri(item.id), values, null, null);
    }

    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        context.getContentResolver().delete(LauncherSettings$Favorites.getContentUri(item.id), null, null);
    }

    /** Rewrites the workspaceScreens table with the given ids, ranked in list order. */
    public static void updateWorkspaceScreenOrder(Context context, List<Long> screens) {
        ContentResolver cr = context.getContentResolver();
        cr.delete(LauncherSettings$WorkspaceScreens.CONTENT_URI, null, null);
        for (int rank = 0; rank < screens.size(); rank++) {
            ContentValues values = new ContentValues();
            values.put("_id", screens.get(rank));
            values.put("screenRank", rank);
            cr.insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, values);
        }
    }

    /** Every launchable app but this launcher, as the drawer lists them. */
    public ArrayList<AppInfo> getAllApps() {
        ArrayList<AppInfo> all = new ArrayList<>();
        ArrayList<App> hidden = SettingData.getHideApps(context);
        for (AppInfo info : getLaunchableApps()) {
            if (!isHidden(hidden, info)) {
                all.add(info);
            }
        }
        return all;
    }

    /** Every launchable app but this launcher, hidden ones too (what the search page's T9 index is built from). */
    public ArrayList<AppInfo> getLaunchableApps() {
        return getLaunchableApps(null);
    }

    /** Those of the one package (all of them for null), as the T9 rows of a package are written again. */
    public ArrayList<AppInfo> getLaunchableApps(String packageName) {
        ArrayList<AppInfo> all = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            if (!ri.activityInfo.packageName.equals(context.getPackageName())) {
                AppInfo info = new AppInfo(pm, ri, iconCache);
                // a label and icon applied in the icon editor to a drawer app (Launcher$4: saveIconChange, saveBitmap)
                ComponentName component = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
                String title = IconCache.editedTitle(context, component);
                if (title != null) {
                    info.title = title;
                    android.graphics.Bitmap icon = IconCache.editedIcon(component);
                    info.iconBitmap = icon != null ? icon : info.iconBitmap;
                }
                all.add(info);
            }
        }
        return all;
    }

    /**
     * Turns the folder rows among the loaded items into FolderInfos and moves each app stored in a
     * folder (container = the folder's id) into it, in the folder's grid order. An app whose folder
     * is gone is dropped from the database, so it is placed on the desktop again.
     */
    private void bindFolderContents(HashSet<ComponentName> placed) {
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        this.folders.clear();
        for (int i = 0; i < workspaceItems.size(); i++) {
            ItemInfo item = workspaceItems.get(i);
            if (item.itemType == 2 && item.container < 0) {
                FolderInfo folder = new FolderInfo();
                folder.id = item.id;
                folder.container = item.container;
                folder.screenId = item.screenId;
                folder.cellX = item.cellX;
                folder.cellY = item.cellY;
                folder.title = item.title;
                workspaceItems.set(i, folder);
                folders.put(folder.id, folder);
                this.folders.put(folder.id, folder);
            }
        }
        for (ItemInfo item : new ArrayList<>(workspaceItems)) {
            if (item.container > 0) {
                workspaceItems.remove(item);
                FolderInfo folder = folders.get(item.container);
                if (folder != null) {
                    folder.contents.add((ShortcutInfo) item);
                } else {
                    deleteItemFromDatabase(context, item);
                    if (item.intent != null) {
                        placed.remove(item.intent.getComponent());
                    }
                }
            }
        }
        // A hidden app whose folder went while it was hidden is dropped too (placed again once shown): a folder
        // made after a restart may take that folder's id.
        for (ItemInfo item : new ArrayList<>(hiddenItems)) {
            if (item.container > 0 && !folders.containsKey(item.container)) {
                hiddenItems.remove(item);
                deleteItemFromDatabase(context, item);
            }
        }
        for (FolderInfo folder : folders.values()) {
            Collections.sort(folder.contents, new Folder$GridComparator(dynamicGrid.getDeviceProfile().folderNumColumns));
        }
        // A folder with no app to show (all hidden, or removed while no launcher ran) leaves the desktop and the
        // drawer; it keeps its place while a hidden app keeps its own in it, else its row goes.
        for (FolderInfo folder : new ArrayList<>(folders.values())) {
            if (folder.contents.isEmpty()) {
                folders.remove(folder.id);
                this.folders.remove(folder.id);
                workspaceItems.remove(folder);
                if (hiddenItems.stream().anyMatch(item -> item.container == folder.id)) {
                    hiddenItems.add(folder);
                } else {
                    deleteItemFromDatabase(context, folder);
                }
            }
        }
        // The drawer's folders (container -200) are shown by the drawer, not on the desktop.
        synchronized (LauncherModel.sBgLock) {
            LauncherModel.sAppsFolders.clear();
            for (FolderInfo folder : folders.values()) {
                if (folder.container == -200) {
                    workspaceItems.remove(folder);
                    this.folders.remove(folder.id);
                    LauncherModel.sAppsFolders.put(folder.id, folder);
                }
            }
        }
    }

    /** Whether the user picked the item's app to hide. */
    static boolean isHidden(ArrayList<App> hidden, ItemInfo item) {
        for (App app : hidden) {
            if (item instanceof AppInfo ? app.equal((AppInfo) item) : app.equal((ShortcutInfo) item)) {
                return true;
            }
        }
        return false;
    }

    /** LauncherAppState.INSTANCE.get(context) is getInstance(context). */
    public static final Instance INSTANCE = new Instance();

    public static final class Instance {
        public LauncherAppState get(Context context) {
            return getInstance(context);
        }

        /** The state if it was made already, else null (getInstanceNoCreate). */
        public LauncherAppState getNoCreate() {
            return getInstanceNoCreate();
        }
    }

    private LauncherModel mModel;
    private final WidgetPreviewLoader mWidgetCache = new WidgetPreviewLoader();

    /** The model over this state, made the first time it is asked for; it follows the package broadcasts from then on. */
    public synchronized LauncherModel getModel() {
        if (mModel == null) {
            mModel = new LauncherModel(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            filter.addDataScheme("package");
            ContextCompat.registerReceiver(context, mModel.packageReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        }
        return mModel;
    }

    /** The Launcher binds the model's changes from now on. */
    LauncherModel setLauncher(Launcher launcher) {
        LauncherModel model = getModel();
        model.initialize(launcher);
        return model;
    }

    public WidgetPreviewLoader getWidgetCache() {
        return mWidgetCache;
    }

    /** Whether the screen is large (a tablet's): the drop bar keeps its labels there in landscape (EditDropTarget). */
    public boolean isScreenLarge() {
        return (context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
