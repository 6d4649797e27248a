package com.veldedor.launcher

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.veldedor.launcher.compat.UserHandleCompat
import com.veldedor.launcher.data.DrawerSortByFavoriteManager
import com.veldedor.launcher.setting.data.SettingData
import com.veldedor.launcher.util.WordLocaleUtils
import java.lang.ref.WeakReference
import java.text.Collator
import java.util.Arrays
import t9search.T9Converter
import t9search.T9SearchDatabase

/** The Launcher's side of the model, as the update task names it. */
private typealias Callbacks = `LauncherModel$Callbacks`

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
                        // the T9 rows take the package's names now: an update may rename an app or bring another
                        addOrRemoveAppFromT9Database(context, mPackages!![i], false)
                        addOrRemoveAppFromT9Database(context, mPackages!![i], true)
                        appState().getWidgetCache().removePackage(
                                mPackages!![i], mUser)
                        // The stored set is read, extended and written back once per package, so
                        // each package is written separately; a name already there stays once (a set).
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

        /** The model this update works on. */
        internal val model: LauncherModel
            get() = this@LauncherModel
    }

    // The members below are the ones that PackageUpdatedTask and the Java callers use.

    private val app: LauncherAppState

    /** Every launchable app the model knows, with what the package changes added, removed or modified. */
    @JvmField
    val mBgAllAppsList: AllAppsList

    @JvmField
    val mIconCache: IconCache

    /** The Launcher that binds the model's changes. */
    internal var callbacksRef: WeakReference<`LauncherModel$Callbacks`>? = null

    constructor(app: LauncherAppState) {
        this.app = app
        mIconCache = app.iconCache
        mBgAllAppsList = AllAppsList(app.iconCache)
        mBgAllAppsList.data.addAll(app.getAllApps())
        mBgAllAppsList.added.clear()
        sBgDataModel = app
    }

    fun appState(): LauncherAppState = app

    /** From now on the model's changes are bound to callbacks (the Launcher). */
    fun initialize(callbacks: `LauncherModel$Callbacks`) {
        callbacksRef = WeakReference(callbacks)
        // and the apps are loaded again for it: one hidden when the model was made and shown since is among them
        mBgAllAppsList.data.clear()
        mBgAllAppsList.data.addAll(app.getAllApps())
        // the app pickers' too, with the names of a language chosen since (the launcher is made again for it)
        synchronized(apps.AppEntry.allApps) { apps.AppEntry.allApps.clear() }
    }

    /** Turns each package broadcast into an update task: 1 added, 2 changed or replaced, 3 removed. */
    @JvmField
    val packageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val packageName = intent.data?.schemeSpecificPart ?: return
            // the launcher's own package (its home activity is launchable too) is no app of its desktop or drawer
            if (packageName == context.packageName) return
            val replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
            val op = when (intent.action) {
                Intent.ACTION_PACKAGE_ADDED -> if (replacing) 2 else 1
                Intent.ACTION_PACKAGE_CHANGED -> 2
                Intent.ACTION_PACKAGE_REMOVED -> if (replacing) return else 3
                else -> return
            }
            runOnWorkerThread(PackageUpdatedTask(op, arrayOf(packageName), UserHandleCompat.myUserHandle()))
            // the app pickers' list (apps.AppEntry.allApps, loaded by LoadAppsTask when empty) is loaded again
            synchronized(apps.AppEntry.allApps) { apps.AppEntry.allApps.clear() }
        }
    }

    /** Where the update task hands its results: the main thread, where the Launcher binds them. */
    private fun workerHandler(): Handler = sMainHandler

    /** Posts r; type 0 is a plain runnable. */
    private fun Handler.post(r: Runnable, type: Int) = post(r)

    fun runOnMainThread(r: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run() else sMainHandler.post(r)
    }

    /**
     * Lays each app that is not on the desktop yet (and not hidden) in the next free desktop cell,
     * adding pages as needed, stores it, and has the callbacks show the new pages and icons.
     */
    fun addAndBindAddedApps(context: Context, workspaceApps: ArrayList<out ItemInfo>,
                            callbacks: `LauncherModel$Callbacks`?, allAppsApps: ArrayList<AppInfo>?) {
        val added = ArrayList<ItemInfo>()
        val newScreens = ArrayList<Long>()
        synchronized(sBgLock) {
            val hidden = SettingData.getHideApps(context)
            val screensBefore = ArrayList(app.workspaceScreens)
            for (ai in workspaceApps) {
                val component = ai.intent?.component ?: continue
                if (getItemInfoForComponentName(component).isNotEmpty() || LauncherAppState.isHidden(hidden, ai)) continue
                val info = if (ai is AppInfo) ShortcutInfo(ai) else ai as ShortcutInfo
                val cell = app.findNextFreeCell()
                LauncherAppState.addItemToDatabase(context, info, -100L, cell[0], cell[1].toInt(), cell[2].toInt())
                app.workspaceItems.add(info)
                added.add(info)
            }
            for (screenId in app.workspaceScreens) {
                if (!screensBefore.contains(screenId)) newScreens.add(screenId)
            }
        }
        if (added.isEmpty() && allAppsApps.isNullOrEmpty()) return
        runOnMainThread(Runnable {
            if (callbacks != null && callbacks === callbacksRef?.get()) {
                callbacks.bindAppsAdded(newScreens, ArrayList(), added, allAppsApps)
            }
        })
    }

    /** The desktop, dock and folder (drawer folders and hidden apps too) items that launch the component. */
    fun getItemInfoForComponentName(component: ComponentName): ArrayList<ItemInfo> =
            filterItems { it.intent?.component == component }

    /** The desktop, dock and folder (drawer folders and hidden apps too) items that launch an activity of the package. */
    fun getItemInfoForPackageName(packageName: String): ArrayList<ItemInfo> =
            filterItems { it.intent?.component?.packageName == packageName }

    private fun filterItems(filter: (ItemInfo) -> Boolean): ArrayList<ItemInfo> {
        val result = ArrayList<ItemInfo>()
        synchronized(sBgLock) {
            // an app whose row was deleted counts no more, though its folder (the main thread's) still holds it
            val kept = { it: ItemInfo -> it !in sDeletedItems && filter(it) }
            for (item in app.workspaceItems) {
                if (item is FolderInfo) {
                    item.contents.filterTo(result, kept)
                } else if (filter(item)) {
                    result.add(item)
                }
            }
            for (folder in sAppsFolders.values) folder.contents.filterTo(result, kept)
            // and the hidden apps, which keep their cells: one uninstalled gives its cell up
            app.hiddenItems.filterTo(result, filter)
        }
        return result
    }

    /** An app's own icon (not a shortcut an app made) takes the app's new title. */
    fun isShortcutInfoUpdateable(info: ItemInfo): Boolean =
            info is ShortcutInfo && info.itemType == 0 && Intent.ACTION_MAIN == info.intent?.action &&
                    info.intent?.component != null

    fun updateItemInDatabase(context: Context, item: ItemInfo) {
        val values = ContentValues()
        item.onAddToDatabase(values)
        context.contentResolver.update(`LauncherSettings$Favorites`.getContentUri(item.id), values, null, null)
    }

    /**
     * Keeps the T9 search table in step: the package's apps are added (when it has none) or dropped. Nothing is
     * added to an empty table: the search page builds it whole, and only while it is empty (AppIndexThread), from
     * the same list (getLaunchableApps: hidden apps too, with the names given in the icon editor).
     */
    fun addOrRemoveAppFromT9Database(context: Context, packageName: String, add: Boolean) {
        val database = T9SearchDatabase.getInstance(context)
        if (!add) {
            database.deleteAppEntry(packageName)
            return
        }
        if (DatabaseUtils.queryNumEntries(T9SearchDatabase.database.readableDatabase, "transform_appname_to_num") == 0L) return
        T9SearchDatabase.database.readableDatabase.query("transform_appname_to_num", arrayOf("appname"),
                "packagename = ?", arrayOf(packageName), null, null, null).use { if (it.count > 0) return }
        for (app in appState().getLaunchableApps(packageName)) {
            if (app.componentName.packageName != packageName || app.title == null) continue
            val sortKey = WordLocaleUtils.getIntance().getSortKey(app.title.toString())
            for (digits in T9Converter.toDigitStrings(sortKey)) {
                database.insertAppEntry(app.title.toString(), packageName, digits as String, sortKey)
            }
        }
    }

    companion object {
        /** Guards the desktop data that the worker and the main thread share. */
        @JvmField
        val sBgLock = Any()

        /** The loaded desktop data: workspaceItems, workspaceScreens. */
        @JvmField
        var sBgDataModel: LauncherAppState? = null

        /** The most used apps, as the suggestions fill them. */
        @JvmField
        val sCommonAppsCN = ArrayList<ComponentName>()

        /** The App Library's folders, by id. */
        @JvmField
        val sAppLibraryFolders = HashMap<Long, FolderInfo>()

        private val sMainHandler = Handler(Looper.getMainLooper())
        private var sWorkerThread: HandlerThread? = null
        private var sWorker: Handler? = null

        /** Runs r on the model's own thread ("launcher-loader"), started when first needed. */
        @JvmStatic
        fun runOnWorkerThread(r: Runnable) {
            synchronized(sBgLock) {
                if (sWorkerThread?.isAlive != true) {
                    sWorkerThread = HandlerThread("launcher-loader").also { it.start() }
                    sWorker = Handler(sWorkerThread!!.looper)
                }
                sWorker!!.post(r)
            }
        }

        /** Orders items by their titles, as the current locale sorts words; an item with no title sorts first. */
        @JvmStatic
        fun getAppNameComparator(): Comparator<ItemInfo> {
            val collator = Collator.getInstance()
            return Comparator { a, b ->
                collator.compare(a.title?.toString()?.trim() ?: "", b.title?.toString()?.trim() ?: "")
            }
        }

        /** The shortcuts in the App Library's folders. */
        @JvmStatic
        fun getAppLibraryShortcuts(context: Context): ArrayList<ShortcutInfo> {
            val shortcuts = ArrayList<ShortcutInfo>()
            synchronized(sBgLock) {
                for (folder in sAppLibraryFolders.values) shortcuts.addAll(folder.contents)
            }
            return shortcuts
        }

        /** Deletes the folder's row and the rows of the apps in it. */
        @JvmStatic
        fun deleteFolderContentsFromDatabase(context: Context, info: FolderInfo) {
            context.contentResolver.delete(`LauncherSettings$Favorites`.CONTENT_URI, "container = ?",
                    arrayOf(info.id.toString()))
            synchronized(sBgLock) {
                sBgDataModel?.workspaceItems?.remove(info)
                sBgDataModel?.folders?.remove(info.id)
            }
            LauncherAppState.deleteItemFromDatabase(context, info)
        }

        /** The items deleteItemFromDatabase deleted (filterItems leaves them out of the folders that still hold them). */
        private val sDeletedItems: MutableSet<ItemInfo> = java.util.Collections.newSetFromMap(java.util.WeakHashMap())

        /**
         * Deletes the item's row and takes it out of the loaded desktop data. An app in a folder stays in the
         * folder's contents: those are the folder the desktop shows, which takes it out on the main thread
         * (Workspace.removeItemsByComponentName) and then re-lays itself out; until then (a paused launcher's
         * resume) the model counts it gone, so the app installed again meanwhile gets an icon.
         */
        @JvmStatic
        fun deleteItemFromDatabase(context: Context, item: ItemInfo) {
            LauncherAppState.deleteItemFromDatabase(context, item)
            synchronized(sBgLock) {
                sBgDataModel?.workspaceItems?.remove(item)
                sBgDataModel?.hiddenItems?.remove(item)
                sDeletedItems.add(item)
            }
        }

        /** The launcher state the model loads into. */
        @JvmStatic
        fun getApp(model: LauncherModel): LauncherAppState = model.app

        /** The callbacks (the Launcher) the model binds to, or null before one was set. */
        @JvmStatic
        fun getCallbacksRef(model: LauncherModel): WeakReference<`LauncherModel$Callbacks`>? = model.callbacksRef

        @JvmStatic
        fun runOnMainThread(model: LauncherModel, r: Runnable) = model.runOnMainThread(r)

        /**
         * The wallpaper-adapter theme's drawable for a launcher drawable, by resource name (without the
         * "com.veldedor.launcher:drawable/" prefix); a name with no entry keeps its own drawable.
         */
        @JvmField
        val wallAdapterResourceName = HashMap<String, String>()

        /** The drawer's folders (container -200), by id. */
        @JvmField
        val sAppsFolders = HashMap<Long, FolderInfo>()

        /** The widget providers by package, as the launcher's widget list keeps them. */
        @JvmField
        val sWidgetCache = HashMap<String, List<android.appwidget.AppWidgetProviderInfo>>()

        /** Stores a new item at the given place, giving it a fresh id. */
        @JvmStatic
        fun addItemToDatabase(context: Context, item: ItemInfo, container: Long, screenId: Long, cellX: Int, cellY: Int) =
                LauncherAppState.addItemToDatabase(context, item, container, screenId, cellX, cellY)

        /** Stores the item at the given place: a new row for an item never stored, else a move of its row. */
        @JvmStatic
        fun addOrMoveItemInDatabase(context: Context, item: ItemInfo, container: Long, screenId: Long, cellX: Int, cellY: Int) {
            if (item.id == ItemInfo.NO_ID.toLong()) {
                LauncherAppState.addItemToDatabase(context, item, container, screenId, cellX, cellY)
            } else {
                LauncherAppState.moveItemInDatabase(context, item, container, screenId, cellX, cellY)
            }
        }

        /** Writes values into the row of the item with that id. */
        @JvmStatic
        fun updateItemInDatabaseHelper(context: Context, values: ContentValues, id: Long) {
            context.contentResolver.update(`LauncherSettings$Favorites`.getContentUri(id), values, null, null)
        }
    }

    /** The installed widgets as last listed (its updateAndClone reads them again). */
    val widgetsModel = com.veldedor.launcher.mode.WidgetsModel()

    /** The widgets model, under the name the flip widget's setup sheet calls. */
    fun getWidgetModel(): com.veldedor.launcher.mode.WidgetsModel = widgetsModel

    /** Reads the desktop data again from the database (the grid provider's colour change, before the restart). */
    fun resetModelLoad() = app.loadWorkspace()
}
