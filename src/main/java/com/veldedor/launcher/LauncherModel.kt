package com.veldedor.launcher

import android.content.Context
import com.veldedor.launcher.compat.UserHandleCompat
import com.veldedor.launcher.data.DrawerSortByFavoriteManager
import com.veldedor.launcher.setting.data.SettingData
import java.util.Arrays

class LauncherModel {

    /**
     * Runs one package change for one user: mOp 1 adds, 2 updates, 3 removes the packages in
     * mPackages. Any other mOp changes no package but still drains the pending lists and posts the
     * finish task.
     */
    internal inner class PackageUpdatedTask(internal val mOp: Int,
                                            internal val mPackages: Array<String>?,
                                            internal val mUser: UserHandleCompat) : Runnable {
        override fun run() {
            val context = appState().context
            if (mPackages == null) {
                // if this is null, something is seriously wrong
                return
            }

            // N is fixed here, and every branch indexes mPackages from 0 until N.
            val N = mPackages!!.size
            when (mOp) {
                // packages added
                1 -> {
                    for (i in 0 until N) {
                        mBgAllAppsList.addPackage(context, mPackages!![i], mUser)
                        mIconCache.updateIconsForPkg(mPackages!![i], mUser)
                        //判断t9数据库是否存在包信息，不存在就添加
                        addOrRemoveAppFromT9Database(context, mPackages!![i], true)
                    }
                }
                // packages updated
                2 -> {
                    for (i in 0 until N) {
                        mBgAllAppsList.updatePackage(context, mPackages!![i], mUser)
                        mIconCache.updateIconsForPkg(
                                mPackages!![i], mUser)
                        appState().getWidgetCache().removePackage(
                                mPackages!![i], mUser)
                        // The stored set is read, extended and written back once per package, so
                        // each package is written separately, and a duplicate name is added again.
                        val updatePackageNames = SettingData.getUpdatePackageName(context)
                        updatePackageNames.add(mPackages!![i])
                        SettingData.setUpdatePackageName(context, updatePackageNames)
                    }
                }
                // packages removed
                3 -> {
                    for (i in 0 until N) {
                        mBgAllAppsList.removePackage(mPackages!![i], mUser)
                        appState().getWidgetCache().removePackage(
                                mPackages!![i], mUser)
                        if (Utilities.IS_OS14_LAUNCHER) {
                            // A removed package also drops its app library shortcuts, each with
                            // the folder looked up by the shortcut's container. The removal itself
                            // is posted to the main thread.
                            for (info in getAppLibraryShortcuts(context)) {
                                if (info.intent.component!!.packageName == mPackages!![i]) {
                                    val folderInfo = sAppLibraryFolders.get(info.container)
                                    runOnMainThread(AppLibraryRemoveTask(folderInfo, info, context))
                                }
                            }
                        }
                        DrawerSortByFavoriteManager.getInstance(context).deleteItemFromDB(mPackages!![i])
                        try {
                            val packageName = mPackages!![i]
                        } catch (e: Exception) {
                        }

                        addOrRemoveAppFromT9Database(context, mPackages!![i], false)
                    }
                }
            }

            val removedApps: ArrayList<AppInfo> = ArrayList()
            // The lists are copied before they are cleared, so later work uses a fixed snapshot
            // while mBgAllAppsList can fill again. Added and modified stay null when empty.
            // Removed is always a list.
            val addedApps = if (mBgAllAppsList.added.size > 0) {
                ArrayList(mBgAllAppsList.added).also {
                    mBgAllAppsList.added.clear()
                }
            } else {
                null
            }
            val modifiedApps =
                    if (mBgAllAppsList.modified.size > 0) {
                        ArrayList(mBgAllAppsList.modified).also {
                            mBgAllAppsList.modified.clear()
                        }
                    } else {
                        null
                    }
            if (mBgAllAppsList.removed.size > 0) {
                removedApps.addAll(mBgAllAppsList.removed)
                mBgAllAppsList.removed.clear()
            }

            // With no live callbacks the pending lists are already drained, so those changes are
            // never bound.
            val callbacks = if (callbacksRef != null) callbacksRef!!.get() as Callbacks? else null
            if (callbacks == null) {
                return
            }

            if (addedApps != null) {
                // drop duplicate entries before binding
                val tmpArray = ArrayList<ItemInfo>()
                for (ai in addedApps) {
                    ai.componentName.packageName
                    // contains() relies on ItemInfo equality, so two entries that are equal are
                    // bound only once.
                    if (tmpArray.contains(ai)) {
                        continue
                    }
                    tmpArray.add(ai)
                }
                val addCallbacks = if (callbacksRef != null) callbacksRef!!.get() as Callbacks? else null
                // The iOS layout binds the full added list, duplicates included. Other layouts
                // bind the list without duplicates.
                val appsToBind = if (Utilities.IS_IOS_LAUNCHER) ArrayList<ItemInfo>(addedApps) else tmpArray
                addAndBindAddedApps(context, appsToBind, addCallbacks, addedApps)
            }

            if (modifiedApps != null) {
                for (ai in modifiedApps) {
                    val infos = getItemInfoForComponentName(ai.componentName)
                    for (si in infos) {
                        // Only shortcuts that pass isShortcutInfoUpdateable take the new title and
                        // are written back to the database.
                        if (isShortcutInfoUpdateable(si)) {
                            val info = si as ShortcutInfo
                            info.title = ai.title.toString()
                            updateItemInDatabase(context, info)
                        }
                    }
                }
                workerHandler().post(
                        ModifiedAppsUpdate(this, callbacks, modifiedApps), 0)
            }

            // This block also runs for an add or an update that left entries in the removed list.
            // Those entries are deleted by component, while an mOp of 3 deletes everything by
            // package name.
            if (mOp == 3 || !removedApps.isEmpty()) {
                val removed = mOp == 3
                val removedPackageNames = ArrayList(Arrays.asList<String>(*mPackages!!))

                if (removed) {
                    for (pn in removedPackageNames) {
                        val infos = getItemInfoForPackageName(pn)
                        for (si in infos) {
                            deleteItemFromDatabase(context, si)
                        }
                    }

                    // Remove any pending installs
                    val sharedPrefs = context
                            .getSharedPreferences("com.veldedor.launcher.prefs",
                                    Context.MODE_PRIVATE)
                    // Queued shortcut installs for the removed packages are dropped, so they are
                    // not placed after the app is gone.
                    InstallShortcutReceiver.removeFromInstallQueue(sharedPrefs,
                            removedPackageNames)
                } else {
                    for (ai in removedApps) {
                        val infos = getItemInfoForComponentName(
                                ai.componentName)
                        for (si in infos) {
                            deleteItemFromDatabase(context, si)
                        }

                        // sCommonAppsCN is changed only while holding its own lock.
                        synchronized(sCommonAppsCN) {
                            sCommonAppsCN.remove(ai.componentName)
                        }
                    }
                }

                workerHandler().post(
                        DeletedPackagesUpdate(this, callbacks, removedPackageNames,
                                removedApps, removed), 0)
            }

            // The finish task is posted after the update and delete tasks on the same worker
            // handler.
            workerHandler().post(
                    FinishUpdateTask(5, this, callbacks), 0)

            // Before Marshmallow, an add, update or remove also posts a drawer refresh.
            if (!Utilities.ATLEAST_MARSHMALLOW) {
                if (mOp == 1 || mOp == 3 || mOp == 2) {
                    val cbk = callbacksRef!!.get()
                    workerHandler().post(
                            RefreshDrawerTask(3, this, cbk), 0)
                }
            }
        }
    }

}
