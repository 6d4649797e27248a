/*
 * Runnable that carries one of several deferred launcher jobs, picked by the branch value given to
 * the constructor: fitting a notch spacer to the display cutout, recreating the activity, binding
 * common favourite items, showing the teaching view, or, for any other value, rearranging
 * workspace items in the favourites database and then ending the process. The tidy job reads the
 * in-memory workspace item list only to choose and order items. Every position change goes through
 * the ContentResolver, and a new screen row is inserted whenever a page fills. Because the process
 * is killed at the end, the in-memory model itself is never updated by this job.
 */
package com.veldedor.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.view.DisplayCutout;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

final class Launcher$6 implements Runnable {
    /**
     * Selects the job in run(): 0 to 3 pick fixed jobs, and every other value runs the workspace
     * tidy.
     */
    public final int branch;
    final Launcher owner;

    public Launcher$6(Launcher launcher, int branch) {
        this.branch = branch;
        this.owner = launcher;
    }

    public final void run() {
        switch (branch) {
            case 0:
                Launcher launcher = owner;
                try {
                    // Root insets only exist once the decor view is attached; any exception or
                    // error here, including a null insets object, just skips the resize.
                    WindowInsets insets = launcher.getWindow().getDecorView().getRootWindowInsets();
                    DisplayCutout cutout = insets.getDisplayCutout();
                    if (cutout != null) {
                        int height = cutout.getSafeInsetTop();
                        // A zero top inset means no cutout at the top, so the spacer keeps its
                        // current height.
                        if (height > 0) {
                            ((ViewGroup.MarginLayoutParams) Launcher.getNotchView(launcher).getLayoutParams()).height = height;
                            // Changing the layout params alone does not trigger a layout pass;
                            // this request makes the new height take effect.
                            Launcher.getNotchContainer(launcher).requestLayout();
                        }
                    }
                } catch (Exception | Error e) {
                    break;
                }
                break;
            case 1:
                owner.recreate();
                break;
            case 2:
                // The static favourite list from LauncherProvider is passed as is, so the bind
                // sees whatever that list holds when this runs.
                ArrayList<ComponentName> array = LauncherProvider.mCommonFavorite;
                owner.bindCommonItems(array);
                Launcher.getModel(owner).verityApplication();
                break;
            case 3:
                owner.showTeachingView();
                break;
            default:
                Uri LAUNCHER_TABLE_CONTENT_URI = LauncherSettings$Favorites.CONTENT_URI_NO_NOTIFICATION;
                ContentResolver cr = owner.getContentResolver();
                // Page index 0 is the first workspace page; its screen id marks the items that
                // stay where they are.
                long screen = owner.mWorkspace.getScreenIdForPageIndex(0);

                //handle workspace icons
                int cellX = 0;
                // Grid size of the current device profile, cast to int; one page holds numColumns
                // times numRows cells.
                int cellXCount = (int) owner.getDeviceProfile().numColumns;
                int cellYCount = (int) owner.getDeviceProfile().numRows;
                Launcher.getModel(owner);
                // Copying the shared workspace list means the removals below leave the model's own
                // list untouched.
                ArrayList<ItemInfo> dataModels = new ArrayList<ItemInfo>((ArrayList<ItemInfo>) LauncherModel.sBgDataModel.workspaceItems);
                ArrayList<ItemInfo> mFolderModels = new ArrayList<ItemInfo>();

                // keep only the non-folder items outside the first page and the hotseat; collect those folders separately
                for (int i = dataModels.size() - 1; i >= 0; i--) {
                    ItemInfo item = dataModels.get(i);
                    if (item.screenId != screen && item.container != -101L) {
                        if (!(item instanceof FolderInfo))
                            continue;
                        mFolderModels.add(item);
                    }
                    dataModels.remove(item);
                }

                // Folders are placed first, in app-name order, starting from the top-left cell of
                // page index 1.
                Collections.sort(mFolderModels, LauncherModel.getAppNameComparator());
                cellX = 0;
                screen = owner.mWorkspace.getScreenIdForPageIndex(1);
                for (int i = 0; i < mFolderModels.size(); i++) {
                    ItemInfo item = mFolderModels.get(i);
                    int newX;
                    int newY;
                    Cursor cursor;

                    while (true) {
                        // cellX is a linear index across the page; once it reaches columns*rows, a
                        // new screen row is inserted with _id one past the last screen, ranked
                        // after the last stored screen.
                        if (cellX >= cellXCount * cellYCount) {
                            cellX = 0;
                            ContentValues values = new ContentValues();
                            screen += 1;
                            values.put("_id", screen);
                            values.put("screenRank", TidyWorkspaceRunnable.nextScreenRank(cr));

                            cr.insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, values);
                        }

                        // Converts the linear index to a grid cell: with 4 columns, cellX 6 gives
                        // newX 2 and newY 1.
                        newX = cellX % cellXCount;
                        newY = cellX / cellXCount;

                        cursor = cr.query(LAUNCHER_TABLE_CONTENT_URI,
                                null,
                                "screen= ? and cellX = ? and cellY = ?",
                                new String[]{String.valueOf(screen), String.valueOf(newX), String.valueOf(newY)},
                                null
                        );
                        // Only a stored row with itemType 5 blocks the cell here; its spanX is
                        // added to cellX and the next cell is probed, so a span of 2 at cellX 6
                        // moves the probe to cellX 8.
                        if (!cursor.moveToNext() || cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 5) {
                            break;
                        }
                        int spanX = cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
                        cellX += spanX;
                        cursor.close();
                    }

                    ContentValues values = new ContentValues();
                    values.put("screen", screen);
                    values.put("cellX", newX);
                    values.put("cellY", newY);
                    // The folder's row is matched by _id, and only screen, cellX and cellY are
                    // changed.
                    cr.update(LAUNCHER_TABLE_CONTENT_URI, values, "_id= ?", new String[] {String.valueOf(item.id)});
                    // Closes the cursor that was still open when the probe loop broke out.
                    cursor.close();
                    cellX++;
                }

                // Other items continue from the screen and cellX where the folders stopped, so
                // they fill in after the last folder.
                if (dataModels.size() > 0) {

                    Collections.sort(dataModels, LauncherModel.getAppNameComparator());

                    for (int i = 0; i < dataModels.size(); i++) {
                        ItemInfo item = dataModels.get(i);

                        while (true) {
                            if (cellX >= cellXCount * cellYCount) {
                                cellX = 0;
                                ContentValues values = new ContentValues();
                                screen += 1;
                                values.put("_id", screen);
                                values.put("screenRank", TidyWorkspaceRunnable.nextScreenRank(cr));

                                cr.insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, values);
                            }

                            int newX = cellX % cellXCount;
                            int newY = cellX / cellXCount;

                            Cursor cursor1 = cr.query(LAUNCHER_TABLE_CONTENT_URI,
                                    null,
                                    "screen= ? and cellX = ? and cellY = ?",
                                    new String[]{String.valueOf(screen), String.valueOf(newX), String.valueOf(newY)},
                                    null
                            );

                            // In this pass itemType 5, 2, -4 or -2 occupies the cell and is
                            // skipped by its spanX; an empty cell or any other type takes the
                            // item.
                            if (cursor1.moveToNext() && (cursor1.getInt(cursor1.getColumnIndexOrThrow("itemType")) == 5 ||
                                    cursor1.getInt(cursor1.getColumnIndexOrThrow("itemType")) == 2 ||
                                    cursor1.getInt(cursor1.getColumnIndexOrThrow("itemType")) == -4 ||
                                    cursor1.getInt(cursor1.getColumnIndexOrThrow("itemType")) == -2
                            )) {
                                int spanX = cursor1.getInt(cursor1.getColumnIndexOrThrow("spanX"));
                                cellX += (spanX);
                                cursor1.close();
                            } else {
                                ContentValues values = new ContentValues();
                                values.put("screen", screen);
                                values.put("cellX", newX);
                                values.put("cellY", newY);
                                // The container column is written only when the item's container
                                // is non-zero.
                                if (item.container != 0L)
                                    values.put("container", item.container);
                                cr.update(LAUNCHER_TABLE_CONTENT_URI, values, "_id= ?", new String[]{String.valueOf(item.id)});
                                cursor1.close();
                                // Only a placed item moves cellX one past its cell; the loop then
                                // ends and the next item starts probing from there.
                                cellX++;
                                break;
                            }
                        }
                    }
                }

                // The analytics agent is told about the shutdown first, because nothing in this
                // process runs after killProcess.
                MobclickAgent.onKillProcess(owner);
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }
    }
}
