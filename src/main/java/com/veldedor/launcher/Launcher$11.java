/*
 * Runnable whose mode selects one launcher task: bind common favorites, apply pending package
 * updates, post another runnable, kill the process, re-lay out the workspace, or open the
 * wallpaper chooser. Mode 4 gathers workspace items outside page 0 and the hotseat, breaks folders
 * up into loose shortcuts, adds drawer apps that have no shortcut yet, sorts all of them by app
 * name and writes each a new screen and cell in the favorites table, adding screens as pages fill.
 */
package com.veldedor.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

final class Launcher$11 implements Runnable {
   public final int mode;
   final Launcher outer;

   public Launcher$11(Launcher launcher, int mode) {
      this.mode=mode;
      this.outer = launcher;
   }

   @Override
   public final void run() {
      Launcher localLauncher = this.outer;
      switch (mode) {
         case 0:
            localLauncher.bindCommonItems(LauncherProvider.mCommonFavorite);
            Launcher.accessModel(localLauncher).verityApplication();
            return;
         case 1:
            // Pending updates are bound before the post-update step runs.
            localLauncher.bindPackagesUpdated(Launcher.accessPendingPackageUpdates(localLauncher));
            Launcher.accessAfterPackagesUpdated(localLauncher);
            return;
         case 2:
            Launcher.accessPostRunnable(localLauncher,new Hotseat$1(this,6));
            return;
         case 3:
            // Reported first, because killProcess ends this process.
            MobclickAgent.onKillProcess(localLauncher.getApplicationContext());
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
         case 4:
            Uri queryUri = LauncherSettings$Favorites.CONTENT_URI_NO_NOTIFICATION;
            ContentResolver cr = localLauncher.getContentResolver();
            // Screen id of page 0; items there stay where they are.
            long lastScreenId = localLauncher.mWorkspace.getScreenIdForPageIndex(0);
            // Grid size that turns a running slot number into cellX and cellY.
            int countXVivoDrawer = (int)localLauncher.getDeviceProfile().numColumns;
            int countYVivoDrawer = (int)localLauncher.getDeviceProfile().numRows;
            Launcher.accessModel(localLauncher);
            // A copy, so the removals below leave the model's own list intact.
            ArrayList allItems = new ArrayList((ArrayList) LauncherModel.sBgDataModel.workspaceItems);
            ArrayList allFolders = new ArrayList();
            ArrayList allShortcuts = new ArrayList();
            ArrayList allFolderContents = new ArrayList();

            ItemInfo tempFolderItem;
            // Walks backwards so removing the current element does not shift those still to visit.
            // Every shortcut and all folder contents are recorded first, even those on page 0 or
            // in the hotseat, so their apps count as already placed.
            for (int i = allItems.size() - 1; i >= 0; i--) {
               tempFolderItem = (ItemInfo) allItems.get(i);
               if (tempFolderItem instanceof ShortcutInfo) {
                  allFolderContents.add(tempFolderItem);
               } else if (tempFolderItem instanceof FolderInfo) {
                  allFolderContents.addAll(((FolderInfo) tempFolderItem).contents);
               }

               // items on the first screen or in the hotseat are not rearranged
               if (tempFolderItem.screenId == lastScreenId || tempFolderItem.container == -101L) {
                  allItems.remove(tempFolderItem);
               } else if (tempFolderItem instanceof FolderInfo) {
                  allFolders.add(tempFolderItem);
                  allItems.remove(tempFolderItem);
               }
            }

            ArrayList allAppInfo = new ArrayList();
            ArrayList realAppInfo = new ArrayList();

            Iterator it1;
            // Wraps each drawer app as a ShortcutInfo so it can be matched and stored like
            // workspace items.
            for (it1 = localLauncher.mDrawerShowApps.iterator(); it1.hasNext(); allAppInfo.add(new ShortcutInfo((AppInfo)it1.next()))) {
            }

            ShortcutInfo folderShortcut;
            Iterator it2;
            ShortcutInfo tempShortcutInfo;
            // A drawer app counts as placed when some recorded shortcut launches the same
            // component; the first match ends the inner search.
            for (it1 = allAppInfo.iterator(); it1.hasNext(); ) {
               folderShortcut = (ShortcutInfo)it1.next();
               it2 = allFolderContents.iterator();

               while (true) {
                  if (!it2.hasNext()) {
                     Objects.toString(folderShortcut.title);
                     break;
                  }

                  tempFolderItem = (ItemInfo)it2.next();
                  if (tempFolderItem instanceof ShortcutInfo) {
                     tempShortcutInfo = (ShortcutInfo) tempFolderItem;
                     if (tempShortcutInfo.intent != null && tempShortcutInfo.intent.getComponent() != null && folderShortcut.intent.getComponent() != null && folderShortcut.intent.getComponent().equals(tempShortcutInfo.intent.getComponent())) {
                        realAppInfo.add(folderShortcut);
                        break;
                     }
                  }
               }
            }

            // What remains are drawer apps with no shortcut anywhere on the workspace.
            allAppInfo.removeAll(realAppInfo);
            allAppInfo.size();
            Iterator newAppIterator = allAppInfo.iterator();

            // Each such app gets container -100 and a database row now; its final cell is written
            // in the layout pass below.
            while (newAppIterator.hasNext()){
               ItemInfo newApp = (ItemInfo) newAppIterator.next();
               newApp.container = -100L;
               newApp.itemType = 0;
               LauncherModel.addItemToDatabase(localLauncher, newApp, -100L, 1L, 0, 0);
            }

            // 把allFolders中的 ShortcutInfo放入到allShortcuts中
            int angleIndex = 0;
            int j = 0;

            ItemInfo tempFolder;
            ArrayList folderContents;
            while (j < allFolders.size()) {
               tempFolder = (ItemInfo)allFolders.get(j);
               // A folder row is deleted only after each of its shortcuts is moved to container
               // -100 and collected.
               folderContents = ((FolderInfo)tempFolder).contents;
               int k = 0;

               while (true) {
                  if (k >= folderContents.size()) {
                     LauncherModel.deleteItemFromDatabase(localLauncher, tempFolder);
                     ++j;
                     break;
                  }

                  tempShortcutInfo = (ShortcutInfo)folderContents.get(k);
                  tempShortcutInfo.container = -100L;
                  allShortcuts.add(tempShortcutInfo);
                  ++k;
               }
            }

            // Dissolved folder contents, loose items from later pages and new apps are laid out as
            // one list.
            allShortcuts.addAll(allItems);
            allShortcuts.addAll(allAppInfo);

            long nextScreenId = localLauncher.mWorkspace.getScreenIdForPageIndex(1); // 从第二页开始排列
            if (allShortcuts.size() > 0)
            {
               // Sorted by the model's app-name comparator, so cells fill in name order.
               Collections.sort(allShortcuts, LauncherModel.getAppNameComparator());

               int itemX;
               int itemY;
               Cursor parentCursor;
               ContentValues values;
               // angleIndex is the next free slot on the current page and carries over from one
               // item to the next.
               for (int i1 = 0; i1 < allShortcuts.size(); ++i1) {
                  ItemInfo ii = (ItemInfo)allShortcuts.get(i1);

                  while(true){
                     // iOS 风格减掉一行
                     if (angleIndex >= (Utilities.IS_IOS_LAUNCHER ? (countYVivoDrawer - 1) * countXVivoDrawer : countXVivoDrawer * countYVivoDrawer)) {
                        // A full page gets a new screen row and filling restarts at slot 0; for
                        // example, a 4 by 5 grid holds 20 slots, or 16 with the iOS flag.
                        ContentValues cv = new ContentValues();
                        // The new screen's id is one more than the current one, and it is
                        // ranked after the last stored screen.
                        cv.put("_id", nextScreenId + 1L);
                        cv.put("screenRank", TidyWorkspaceRunnable.nextScreenRank(cr));
                        cr.insert(LauncherSettings$WorkspaceScreens.CONTENT_URI, cv);
                        nextScreenId++;
                        angleIndex = 0;
                     }

                     // Slot to cell in row-major order: with 4 columns, slot 9 is cellX 1, cellY
                     // 2.
                     itemX = angleIndex % countXVivoDrawer;
                     itemY = angleIndex / countXVivoDrawer;

                     // Looks for a row already at this cell on the target screen.
                     parentCursor = cr.query(queryUri, null, "screen= ? and cellX = ? and cellY = ?", new String[]{
                             String.valueOf(nextScreenId), String.valueOf(itemX), String.valueOf(itemY)}, null);
                     // If that row has one of these four item types, the slot advances by its
                     // spanX and the cell is probed again, possibly on a new page; otherwise this
                     // cell is taken.
                     if(parentCursor.moveToNext()
                             && (parentCursor.getInt(parentCursor.getColumnIndexOrThrow("itemType")) == 5
                             || parentCursor.getInt(parentCursor.getColumnIndexOrThrow("itemType")) == 2
                             || parentCursor.getInt(parentCursor.getColumnIndexOrThrow("itemType")) == -4
                             || parentCursor.getInt(parentCursor.getColumnIndexOrThrow("itemType")) == -2)){
                        int tempSpanX = parentCursor.getInt(parentCursor.getColumnIndexOrThrow("spanX"));
                        angleIndex+=tempSpanX; //如果是位置不合适,那么就跳过
                     }else {
                        break;
                     }
                     parentCursor.close();
                  }

                  values = new ContentValues();
                  values.put("screen", nextScreenId);
                  values.put("cellX", itemX);
                  values.put("cellY", itemY);
                  // A container of 0 is not written; any other value, such as -100 for dissolved
                  // folder contents, is.
                  long container = ii.container;
                  if (container != 0L) {
                     values.put("container", container);
                  }

                  // Only the database row, found by item id, is moved; the ItemInfo's own cell
                  // fields are not updated here.
                  cr.update(queryUri, values, "_id= ?", new String[]{String.valueOf(ii.id)});
                  // Closes the cursor that the break left open.
                  parentCursor.close();
                  ++angleIndex;
               }
            }

            (new Thread(new Folder$9(this, 7))).start();
            return;
         default:
            // Adds the workspace blur, then opens the settings chooser for a result with request
            // code 616.
            localLauncher.addBlurWorkspace(0);
            Intent chooseWallpaper = new Intent(localLauncher, SettingChooseActivity.class);
            BitmapDrawable transparentIcon = Launcher.sBackgroundIconBelow;
            localLauncher.startActivityForResult(chooseWallpaper, 616);
      }
   }
}
