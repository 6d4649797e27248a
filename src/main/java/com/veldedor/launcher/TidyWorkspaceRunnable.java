/*
 * Rewrites the stored desktop layout through the favorites content provider, then ends its own
 * process. Folders on desktop pages after the first are sorted by name and laid out row by row
 * from the second page. The layout skips widget cells and adds screens when a page fills, and
 * loose shortcuts and items taken out of the stored rarely-used folder follow the folders. With
 * tidyUnused, loose shortcuts whose intent names a package listed by DrawerSortByFavoriteManager
 * are laid out, and the rest go into that folder, which is created if its key is empty. Without
 * it, the folder is dissolved and its key cleared; currentScreenId and currentScreenItemCount
 * carry the layout position from pass to pass.
 */
package com.veldedor.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.data.DrawerSortByFavoriteManager;
import com.veldedor.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;

final class TidyWorkspaceRunnable implements Runnable {

    final Launcher launcher;

    /**
     * True files unmatched loose shortcuts into the rarely-used folder and takes rows matching
     * listed packages out of it; false dissolves that folder.
     */
    final boolean tidyUnused;

    @Override
    public final void run() {
        Uri uri = LauncherSettings$Favorites.CONTENT_URI;

        ContentResolver contentResolver = launcher.getContentResolver();

        // Screen id of the first page; its items are dropped from the lists below.
        long screenId = launcher.mWorkspace.getScreenIdForPageIndex(0);

        int numColumns = (int) launcher.getDeviceProfile().numColumns;

        int numRows = (int) launcher.getDeviceProfile().numRows;

        int folderNumColumns = launcher.getDeviceProfile().folderNumColumns;
        ArrayList<ItemInfo> workspaceItems = new ArrayList();
        ArrayList<ItemInfo> folderItems = new ArrayList();

        // The model's list is copied so that the removals below leave it untouched; the uncopied
        // list is read again when the folder is dissolved.
        ArrayList sItemsInScreen = (ArrayList) Launcher.accessModel(launcher).sBgDataModel.workspaceItems;

        for (int j = 0; j < sItemsInScreen.size(); j++) {
            workspaceItems.add((ItemInfo) sItemsInScreen.get(j));
        }

        String folderRarelyKey = SettingData.getFolderRarelyKey(launcher);

        // Items of the first page and the hotseat are left alone; folders of the other pages are collected.
        // Launcher widgets, which the model holds with the icons, stay where they are too.
        for (int j = workspaceItems.size() - 1; j >= 0; j--) {
            ItemInfo itemInfo = workspaceItems.get(j);
            // Non-folder items of later pages stay in workspaceItems as the loose items;
            // everything else is dropped from it.
            if (itemInfo.screenId != screenId && itemInfo.container != -101 && !(itemInfo instanceof LauncherAppWidgetInfo)) {
                if (!(itemInfo instanceof FolderInfo)) {
                    continue;
                }
                folderItems.add(itemInfo);
            }
            workspaceItems.remove(itemInfo);
        }

        boolean hasMove = false;

        ArrayList<ItemInfo> unusedShortcutInfos = new ArrayList();
        // Splits loose items by intent: any item whose stored intent contains a listed package
        // moves to unusedShortcutInfos and is laid out on the desktop, and the rest stay behind
        // for the folder.
        if (tidyUnused) {
            ArrayList<DrawerSortByFavoriteManager.SortFavorite> sortFavorite = DrawerSortByFavoriteManager.getInstance(launcher).getSortFavorite(Launcher.accessModel(launcher).mBgAllAppsList);
            for (int j = workspaceItems.size() - 1; j >= 0; j--) {
                ItemInfo itemInfo = workspaceItems.get(j);
                // A row missing from the provider leaves the item in workspaceItems.
                Cursor query = contentResolver.query(uri, new String[]{"intent"}, "_id= ?", new String[]{String.valueOf(itemInfo.id)}, null);
                if (query.moveToNext()) {
                    String intent = query.getString(query.getColumnIndexOrThrow("intent"));
                    for (int k = 0; k < sortFavorite.size(); k++) {
                        if (intent.contains(sortFavorite.get(k).mPackage)) {
                            // The break after the first match keeps an item from being added twice
                            // when two packages match.
                            if (workspaceItems.remove(itemInfo)) {
                                unusedShortcutInfos.add(itemInfo);
                            }
                            break;
                        }
                    }
                }
                query.close();
            }

            // hasMove marks that folder rows may have been taken out, which triggers the
            // renumbering of the folder near the end.
            if (!"".equals(folderRarelyKey)) {
                if (sortFavorite.size() > 0) {
                    hasMove = true;
                    for (int j = 0; j < sortFavorite.size(); j++) {
                        // Rows are built fresh from the folder's stored columns, with container
                        // -100 so that the layout below writes them back onto the desktop.
                        Cursor query = contentResolver.query(uri, new String[]{"_id", "title", "cellX", "cellY", "spanX", "spanY", "screen", "itemType"}, "container = ? and intent LIKE ? ", new String[]{folderRarelyKey, "%" + sortFavorite.get(j).mPackage + "%"}, null);
                        while (query.moveToNext()) {
                            ItemInfo shortcutInfo = new ItemInfo();
                            shortcutInfo.id = query.getLong(query.getColumnIndexOrThrow("_id"));
                            shortcutInfo.title = query.getString(query.getColumnIndexOrThrow("title"));
                            shortcutInfo.cellX = query.getInt(query.getColumnIndexOrThrow("cellX"));
                            shortcutInfo.cellY = query.getInt(query.getColumnIndexOrThrow("cellY"));
                            shortcutInfo.spanX = query.getInt(query.getColumnIndexOrThrow("spanX"));
                            shortcutInfo.spanY = query.getInt(query.getColumnIndexOrThrow("spanY"));
                            shortcutInfo.screenId = query.getLong(query.getColumnIndexOrThrow("screen"));
                            shortcutInfo.itemType = query.getInt(query.getColumnIndexOrThrow("itemType"));
                            shortcutInfo.container = -100;

                            unusedShortcutInfos.add(shortcutInfo);
                        }
                        query.close();
                    }
                }
            }
        }

        // Without tidyUnused, the folder found by its stored id has all its contents queued for
        // the desktop and is removed from the folders to lay out; its row is deleted and the key
        // cleared even if no model folder matched.
        if (!tidyUnused) {
            if (!"".equals(folderRarelyKey)) {
                int screenCount = 0;
                while (true) {
                    if (screenCount >= sItemsInScreen.size()) {
                        break;
                    }
                    ItemInfo itemInfo = (ItemInfo) sItemsInScreen.get(screenCount);
                    if (itemInfo.id == Integer.parseInt(folderRarelyKey)) {
                        ArrayList<ShortcutInfo> contents = ((FolderInfo) itemInfo).contents;
                        for (int k = 0; k < contents.size(); k++) {
                            ShortcutInfo shortcutInfo = contents.get(k);
                            // Setting container on the model object here is what makes the later
                            // update write -100 for these rows.
                            shortcutInfo.container = -100;
                            unusedShortcutInfos.add(shortcutInfo);
                        }
                        folderItems.remove(itemInfo);
                        break;
                    }
                    screenCount++;
                }
                contentResolver.delete(uri, "_id = ?", new String[]{folderRarelyKey});
                SettingData.setFolderRarelyKey(launcher, "");
            }
        }

        // Folders are placed first, in name order, so loose items continue after the last folder.
        Collections.sort(folderItems, LauncherModel.getAppNameComparator());

        int currentScreenItemCount = 0;
        // Layout starts at the second page; this id and the count of used cells carry through
        // every pass below.
        long currentScreenId = launcher.mWorkspace.getScreenIdForPageIndex(1);
        for (int j = 0; j < folderItems.size(); j++) {
            ItemInfo itemInfo = folderItems.get(j);

            // For example, 4 columns by 5 rows give 20 cells, or 16 with IS_IOS_LAUNCHER.
            int maxCellCount = numColumns * numRows;
            if (Utilities.IS_IOS_LAUNCHER) {
                maxCellCount -= numColumns;
            }
            if (currentScreenItemCount >= maxCellCount) {
                // A full page opens a new screen whose id is one more than the current one, and
                // it is ranked after the last stored screen.
                long maxScreenId = currentScreenId + 1;
                insertScreen(contentResolver, maxScreenId);
                currentScreenItemCount = 0;
                currentScreenId = maxScreenId;
            }
            // The running count maps to a cell row by row: with 4 columns, count 6 is cell (2,1).
            int cellX = currentScreenItemCount % numColumns;
            int cellY = currentScreenItemCount / numColumns;

            if (underWidget(contentResolver, currentScreenId, cellX, cellY)) {
                currentScreenItemCount++;
                // j is stepped back so that the same folder tries the next cell.
                j--;
                continue;
            }
            Cursor query = contentResolver.query(uri, null, "screen= ? and cellX = ? and cellY = ?", new String[]{String.valueOf(currentScreenId), String.valueOf(cellX), String.valueOf(cellY)}, null);

            // The short circuit matters: itemType is read only when moveToDesktopRow left the
            // cursor on a desktop row. A non-widget item already at the cell does not block the
            // folder.
            if (!moveToDesktopRow(query) || query.getInt(query.getColumnIndexOrThrow("itemType")) != 5) {
                ContentValues values = new ContentValues();
                values.put("screen", currentScreenId);
                values.put("cellX", cellX);
                values.put("cellY", cellY);

                contentResolver.update(uri, values, "_id= ?", new String[]{String.valueOf(itemInfo.id)});

                query.close();

                currentScreenItemCount += 1;
            } else {
                // The cell is taken by a widget: skip its span and retry the same folder.
                currentScreenItemCount += query.getInt(query.getColumnIndexOrThrow("spanX"));
                query.close();
                j--;
            }
        }

        // Without tidyUnused, every loose item joins the unused list, so they are sorted and laid
        // out together with the dissolved folder's contents.
        if (!tidyUnused && workspaceItems.size() > 0) {
            for (int j = 0; j < workspaceItems.size(); j++) {
                unusedShortcutInfos.add(workspaceItems.get(j));
            }
        }


        if (unusedShortcutInfos.size() > 0) {
            Collections.sort(unusedShortcutInfos, LauncherModel.getAppNameComparator());
            for (int j = 0; j < unusedShortcutInfos.size(); j++) {
                ItemInfo itemInfo = unusedShortcutInfos.get(j);

                int maxCellCount = numColumns * numRows;
                if (Utilities.IS_IOS_LAUNCHER) {
                    maxCellCount -= numColumns;
                }

                // Loops until the item is placed, advancing past widget-covered and blocked cells
                // and opening a new screen whenever the page is full.
                while (true) {
                    if (currentScreenItemCount >= maxCellCount) {
                        long maxScreenId = currentScreenId + 1;
                        insertScreen(contentResolver, maxScreenId);
                        currentScreenId = maxScreenId;
                        currentScreenItemCount = 0;
                    }

                    int cellX = currentScreenItemCount % numColumns;
                    int cellY = currentScreenItemCount / numColumns;

                    if (underWidget(contentResolver, currentScreenId, cellX, cellY)) {
                        currentScreenItemCount++;
                        continue;
                    }
                    Cursor query = contentResolver.query(uri, null, "screen= ? and cellX = ? and cellY = ?", new String[]{String.valueOf(currentScreenId), String.valueOf(cellX), String.valueOf(cellY)}, null);
                    // Cells held by widgets, folders and the other fixed item types are skipped.
                    if (moveToDesktopRow(query) && (query.getInt(query.getColumnIndexOrThrow("itemType")) == 5 || query.getInt(query.getColumnIndexOrThrow("itemType")) == 2 || query.getInt(query.getColumnIndexOrThrow("itemType")) == -4 || query.getInt(query.getColumnIndexOrThrow("itemType")) == -2)) {
                        // For example, with 4 columns per row, a widget at (0,2) spanning 4
                        // columns moves the count from 8 to 12, the start of the next row.
                        currentScreenItemCount += query.getInt(query.getColumnIndexOrThrow("spanX"));
                        query.close();
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("screen", currentScreenId);
                        values.put("cellX", cellX);
                        values.put("cellY", cellY);
                        // Items from the folder carry container -100 here, so this write moves
                        // them out of the folder.
                        if (itemInfo.container != 0) {
                            values.put("container", itemInfo.container);
                        }
                        contentResolver.update(uri, values, "_id= ?", new String[]{String.valueOf(itemInfo.id)});
                        query.close();
                        currentScreenItemCount++;
                        break;
                    }
                }
            }
        }

        // With tidyUnused, the remaining loose items go into the rarely-used folder; a folder not
        // yet stored is placed at the next cell that is not under a widget.
        if (tidyUnused && workspaceItems.size() > 0) {
            Collections.sort(workspaceItems, LauncherModel.getAppNameComparator());
            LauncherProvider lP = LauncherAppState.getLauncherProvider();
            int maxCellCount = numColumns * numRows;
            if (Utilities.IS_IOS_LAUNCHER) {
                maxCellCount -= numColumns;
            }
            while (underWidget(contentResolver, currentScreenId, currentScreenItemCount % numColumns, currentScreenItemCount / numColumns)) {
                currentScreenItemCount++;
            }
            // This check keeps the iOS reserved row free, like the layouts above.
            if (currentScreenItemCount >= maxCellCount) {
                // When no page index is found for the screen (a negative value), a new screen is
                // inserted; otherwise the screen of the following page is taken.
                int index = launcher.mWorkspace.getPageIndexForScreenId(currentScreenId);

                if (index < 0) {
                    long maxScreenId = currentScreenId + 1;
                    insertScreen(contentResolver, maxScreenId);
                    currentScreenId = maxScreenId;
                } else {
                    currentScreenId = (int) launcher.mWorkspace.getScreenIdForPageIndex(index + 1);
                }
                currentScreenItemCount = 0;
            }

            int cellX = currentScreenItemCount % numColumns;
            int cellY = currentScreenItemCount / numColumns;
            long folderId;
            // An empty key means no folder is stored: a new 1x1 folder row with itemType 2 is
            // inserted at the chosen cell and its id is saved as the key.
            if ("".equals(folderRarelyKey)) {
                folderId = lP.generateNewItemId();
                SettingData.setFolderRarelyKey(launcher, String.valueOf(folderId));
                ContentValues values = new ContentValues();
                values.put("_id", folderId);
                values.put("cellX", cellX);
                values.put("cellY", cellY);
                values.put("spanX", 1);
                values.put("spanY", 1);
                values.put("screen", currentScreenId);
                values.put("itemType", 2);
                values.put("container", -100);
                values.put("title", launcher.getResources().getString(R.string.folder_rarely_use));
                contentResolver.insert(uri, values);
            } else {
                folderId = Long.parseLong(folderRarelyKey);
            }

            int folderCount = 0;
            for (int j = 0; j < workspaceItems.size(); j++) {
                ItemInfo shortcutInfo = workspaceItems.get(j);
                int cellx;
                int celly;
                Cursor query;

                // Finds the first folder slot with no stored item, stepping folderCount in folder
                // reading order: with 3 folder columns, count 4 is slot (1,1).
                while (true) {
                    cellx = folderCount % folderNumColumns;
                    celly = folderCount / folderNumColumns;
                    query = contentResolver.query(uri, null, "container= ? and cellX = ? and cellY = ?", new String[]{String.valueOf(folderId), String.valueOf(cellx), String.valueOf(celly)}, null);
                    // On the break the open cursor is kept and is closed after the update below.
                    if (!query.moveToNext()) {
                        break;
                    }
                    folderCount++;
                    query.close();
                }
                ContentValues values = new ContentValues();
                values.put("container", Long.valueOf(folderId));
                values.put("screen", 0);
                values.put("cellX", cellx);
                values.put("cellY", celly);
                contentResolver.update(uri, values, "_id= ?", new String[]{String.valueOf(shortcutInfo.id)});
                query.close();

                // Counting past the slot just filled makes the next item's search start after it.
                folderCount++;
            }
        }

        // Runs only with tidyUnused, the sole mode that sets hasMove; it repacks the folder so
        // that slots freed by items moved out leave no gaps.
        if (!"".equals(folderRarelyKey) && hasMove) {
            Cursor query = contentResolver.query(uri, null, "container = ?", new String[]{folderRarelyKey}, null);

            int folderCount = 0;
            while (query.moveToNext()) {
                // cellx holds the row's _id, which selects the row to update.
                int cellx = query.getInt(query.getColumnIndexOrThrow("_id"));
                // Rows take consecutive slots in the order the query returns them.
                int cellX = folderCount % folderNumColumns;
                int cellY = folderCount / folderNumColumns;

                ContentValues values = new ContentValues();
                values.put("cellX", cellX);
                values.put("cellY", cellY);
                contentResolver.update(uri, values, "_id= ?", new String[]{String.valueOf(cellx)});

                folderCount++;
            }
            query.close();
        }

        // The analytics agent is told first, since nothing runs after killProcess.
        MobclickAgent.onKillProcess(launcher);
        Process.killProcess(Process.myPid());
    }

    /** Moves to the next row of the cell query on a desktop page: a dock item's screen is its place in the dock. */
    private static boolean moveToDesktopRow(Cursor query) {
        // Rows at the same cell that sit in the dock or in a folder are skipped, leaving the
        // cursor on the first desktop row or exhausted.
        while (query.moveToNext()) {
            if (query.getLong(query.getColumnIndexOrThrow("container")) == -100) {
                return true;
            }
        }
        return false;
    }

    /** Stores a new screen with the given id, ranked after the last stored screen. */
    private static void insertScreen(ContentResolver resolver, long screenId) {
        ContentValues values = new ContentValues();
        values.put("_id", screenId);
        values.put("screenRank", nextScreenRank(resolver));
        resolver.insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, values);
    }

    /** The rank that follows the highest stored screen rank. */
    static int nextScreenRank(ContentResolver resolver) {
        // Starting at 0 gives rank 0 when no screens are stored; with ranks 0, 1 and 3 stored, the
        // result is 4.
        int rank = 0;
        try (Cursor c = resolver.query(LauncherSettings$WorkspaceScreens.CONTENT_URI, new String[]{"screenRank"}, null, null, null)) {
            while (c.moveToNext()) {
                rank = Math.max(rank, c.getInt(0) + 1);
            }
        }
        return rank;
    }

    /** Whether a launcher widget of the page covers the cell (the cell queries find one at its first cell only). */
    private static boolean underWidget(ContentResolver resolver, long screenId, int cellX, int cellY) {
        try (Cursor c = resolver.query(LauncherSettings$Favorites.CONTENT_URI, new String[]{"cellX", "cellY", "spanX", "spanY"},
                "container = -100 and itemType = 5 and screen = ?", new String[]{String.valueOf(screenId)}, null)) {
            while (c.moveToNext()) {
                // Spans are half-open: a widget at (1,1) with span 2x2 covers columns 1 and 2 and
                // rows 1 and 2, but not 3.
                if (cellX >= c.getInt(0) && cellX < c.getInt(0) + c.getInt(2) && cellY >= c.getInt(1) && cellY < c.getInt(1) + c.getInt(3)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The launcher supplies the content resolver, device profile, model and workspace that run
     * uses.
     */
    public TidyWorkspaceRunnable(Launcher launcher, boolean tidyUnused) {
        this.launcher = launcher;
        this.tidyUnused = tidyUnused;
    }
}
