/*
 * Runs one of five jobs on objects handed in at construction, picked by branch. Branch 0 binds
 * newly placed workspace items to the launcher. Branch 1 reports to the drag source whether an
 * uninstalled component's package still has activities. Branch 2 takes a shortcut out of its
 * folder and the database. Branch 3 rebuilds the app library's folders, and any higher value
 * relabels purchase buttons. The secondary constructors place the arguments in the slots that
 * branches 2 and 3 read, so callers don't have to remember that order.
 */
package com.veldedor.launcher

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import java.util.ArrayList
import java.util.HashMap

// Runnable shared by several callers; branch selects which work is run.
class LauncherModelBranchTask(private val captured: Any?, private val firstArg: Any?, val branch: Int, private val secondArg: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.branch) {
            0 -> {
                val task = this.captured as LauncherModelLoadTask
                val callbacks = task.model.mCallbacks?.get()
                // The binding goes ahead only if the load task's callbacks are still the model's
                // current, non-null callbacks. Otherwise the added items are not bound.
                if (task.callbacks === callbacks && callbacks != null) {
                    val currentWorkspace = ArrayList<ItemInfo>()
                    val otherWorkspace = ArrayList<ItemInfo>()
                    val addShortcuts = this.firstArg as ArrayList<ItemInfo>
                    // With an empty list both lists stay empty, yet bindAppsAdded is still called
                    // with the new screen ids and allAppsApps.
                    if (!addShortcuts.isEmpty()) {
                        // Items that share the screenId of the item picked by a_2.d go to
                        // currentWorkspace, and all others go to otherWorkspace.
                        val currentScreen = (android.support.v4.media.a_2.d(1, addShortcuts) as ItemInfo).screenId
                        for (item in addShortcuts) {
                            if (item.screenId == currentScreen) {
                                currentWorkspace.add(item)
                            } else {
                                otherWorkspace.add(item)
                            }
                        }
                    }
                    (task.callbacks as Launcher).bindAppsAdded(this.secondArg as ArrayList<Long>, otherWorkspace, currentWorkspace, task.allAppsApps as ArrayList<AppInfo>?)
                    return
                }
                return
            }
            1 -> {
                val deleteDropTarget = this.captured as DeleteDropTarget
                // prepareUninstall runs before the package lookup, so the lookup reflects whatever
                // state it leaves.
                deleteDropTarget.prepareUninstall()
                val activapkManager = AllAppsList.findActivitiesForPackage(deleteDropTarget.context, (this.firstArg as ComponentName).packageName)
                // isUniapk is true only when findActivitiesForPackage returns nothing for the
                // component's package.
                val isUniapk = activapkManager.size == 0
                val source = this.secondArg as DragSource
                // Only Folder and Workspace sources are told the result, and any other DragSource
                // is ignored. secondArg must still be non-null for the cast.
                if (source is Folder) {
                    source.onUninstallActivityReturned(isUniapk)
                } else if (source is Workspace) {
                    source.onUninstallActivityReturned(isUniapk)
                }
                return
            }
            2 -> {
                val context = this.captured as Context
                val item = this.secondArg as ShortcutInfo
                val folderInfo = this.firstArg as FolderInfo?
                if (folderInfo != null) {
                    folderInfo.remove(item, false)
                    // When removing the item leaves the folder with no contents, the folder is
                    // dropped from sAppLibraryFolders and its contents are deleted from the
                    // database.
                    if (folderInfo.contents.size < 1) {
                        LauncherModel.sAppLibraryFolders.remove(folderInfo.id)
                        LauncherModel.deleteFolderContentsFromDatabase(context, folderInfo)
                    }
                    // The refresh broadcast is limited to this app's package and is sent whenever
                    // a folder was given, whether or not it became empty.
                    val intent = Intent("action_refresh_library")
                    intent.setPackage(context.packageName)
                    context.sendBroadcast(intent)
                }
                // The shortcut's own row is deleted even when folderInfo is null.
                LauncherModel.deleteItemFromDatabase(context, item)
                return
            }
            3 -> {
                val folderInfos = this.secondArg as HashMap<*, *>
                val apps = this.firstArg as ArrayList<*>
                val mOSAppLibraryView = this.captured as OSAppLibraryLayout
                mOSAppLibraryView.buildFolderInfos(folderInfos, apps)
                // The DragViewTask, built with this task and 10, is posted only after
                // buildFolderInfos returns.
                mOSAppLibraryView.postToHandler(DragViewTask(this, 10))
                return
            }
            else -> {
                // Unlike the matching branch in LauncherModelBindTask, the product id arrives here
                // directly as a String.
                val productId = this.firstArg as String
                val prefix = this.secondArg as String?
                val activity = this.captured as PrimeSubsectionActivity
                when (productId) {
                    "one_s20_launcher_prime_remove_ad" -> {
                        activity.activityPrimeSubSectionBinding.primeSubRemoveAd.primeSubRemoveAd.text = "${prefix}  Remove AD forever"
                        return
                    }
                    "s20_launcher_pro_onetime_buy" -> {
                        activity.activityPrimeSubSectionBinding.primeSubAll.primeSubAll.text = "${prefix}  VIP forever"
                        return
                    }
                    "one_s20_launcher_prime_theme_wp" -> {
                        activity.activityPrimeSubSectionBinding.primeSubUnlockTheme.primeSubUnlockTheme.text = "${prefix}  Themes &amp; Live WP"
                        return
                    }
                    "one_s20_launcher_prime_settings" -> {
                        activity.activityPrimeSubSectionBinding.primeSubUnlockFeature.primeSubUnlockFeature.text = "${prefix}  Unlock pro settings"
                        return
                    }
                    else -> return
                }
            }
        }
    }

    /**
     * The map goes to secondArg and the app list to firstArg, which is the order branch 3 casts
     * them in.
     */
    constructor(oSAppLibraryLayout: OSAppLibraryLayout, hashMap: HashMap<CharSequence, FolderInfo>, arrayList: ArrayList<AppInfo>) : this(oSAppLibraryLayout, arrayList, 3, hashMap) {
    }

    /**
     * The context becomes captured, the folder firstArg and the shortcut secondArg, as branch 2
     * reads them.
     */
    constructor(folderInfo: FolderInfo?, shortcutInfo: ShortcutInfo, context: Context) : this(context, folderInfo, 2, shortcutInfo) {
    }


}
