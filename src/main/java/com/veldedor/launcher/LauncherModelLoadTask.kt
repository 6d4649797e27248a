/*
 * Places a batch of apps and shortcuts onto free workspace cells and records each placement in the
 * database. Screen ids are read from the database, and in iOS mode the search is narrowed to two
 * screens. Each item is then checked, given a free slot (new screens are created when none is
 * found) and saved as a ShortcutInfo, all under sBgLock. Afterwards the new screen ids are
 * appended to the stored screen order. A LauncherModelBranchTask with branch 0 is then posted to
 * the worker, carrying the placed items and new screen ids for binding.
 */
package com.veldedor.launcher

import android.content.Context
import android.content.Intent
import android.util.Pair

import com.veldedor.launcher.setting.data.SettingData

import java.util.ArrayList

class LauncherModelLoadTask(val model: LauncherModel, private val context: Context,
                            val allAppsApps: ArrayList<*>?, private val workspaceApps: ArrayList<*>,
                            val callbacks: LauncherModel.Callbacks?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val addedWorkspaceApps = ArrayList<ItemInfo>()
        val addedWorkspaceScreensFinal = ArrayList<Long>()
        val currentWorkspaceScreens = ArrayList<Long>()
        // currentWorkspaceScreens takes the map's values in its key iteration order, and
        // workspaceScreens starts as a copy of that list.
        val tempWorkspaceScreens = LauncherModel.loadWorkspaceScreensDb(context)
        val iter = tempWorkspaceScreens.keys.iterator()
        while (iter.hasNext()) {
            val id: Long = tempWorkspaceScreens[iter.next()]!!
            currentWorkspaceScreens.add(id)
        }
        val workspaceScreens: ArrayList<Long> = ArrayList(currentWorkspaceScreens)

        // The iOS reshaping runs only when allAppsApps was given and there are at least two
        // screens.
        if (Utilities.IS_IOS_LAUNCHER && allAppsApps != null && workspaceScreens.size > 1) {
            if (!Utilities.IS_OS14_LAUNCHER && workspaceScreens.size == 2) {
                // declare and add a third screen
                val launcherProvider: LauncherProvider? = LauncherAppState.getLauncherProvider()
                if (launcherProvider != null) {
                    // With no LauncherProvider, no third screen is created and the trim below
                    // works on the two existing screens.
                    val screenId: Long = launcherProvider.generateNewScreenId()
                    workspaceScreens.add(screenId)
                    // cache the screen ids of new added screen
                    addedWorkspaceScreensFinal.add(screenId)
                }
            }
            // keep only the last two screens, in their order
            val screenId_empty: Long = android.support.v4.media.a_2.d(2, workspaceScreens) as Long
            val screenId_hotseat: Long = android.support.v4.media.a_2.d(1, workspaceScreens) as Long
            workspaceScreens.clear()
            workspaceScreens.add(screenId_empty)
            workspaceScreens.add(screenId_hotseat)
        }

        // The whole placement loop holds sBgLock once, so slot searches and database inserts for
        // all items happen in one locked span.
        synchronized(LauncherModel.sBgLock) {
            for (ai in workspaceApps as ArrayList<ItemInfo?>) {
                // Items are matched by their component's toShortString form. If
                // getOS14RemoveAppsComponentName returns null, the !! throws and the whole run
                // stops.
                if (if (ai is ShortcutInfo) ai.intent.component != null && SettingData.getOS14RemoveAppsComponentName(context)!!.contains(ai.intent.component.toShortString()) else ai is AppInfo && ai.intent.component != null && SettingData.getOS14RemoveAppsComponentName(context)!!.contains(ai.intent.component.toShortString())) continue
                if (ai != null && ai.title != null) {
                    val title: String = ai.title.toString()
                    val intent: Intent? = ai.intent
                    // check shortcut is exists in database
                    if (LauncherModel.shortcutExists(context, title, intent)) continue
                    // find a free slot on the workspace screens
                    val launcherState: LauncherAppState? = LauncherAppState.getInstance(context)
                    // getInstance must return non-null for the !!. When dynamicGrid is null, the
                    // item is skipped without being placed.
                    if (launcherState!!.dynamicGrid != null) {
                        var maxScreenIdx = 0
                        try {
                            // The search starts at the last screen index, for example index 2 when
                            // there are three screens.
                            maxScreenIdx = if (workspaceScreens.isEmpty()) 0 else workspaceScreens.size - 1
                        } catch (e: Exception) {
                        }
                        var coords_hotseat: Pair<*, *>? = LauncherModel.findNextAvailableIconSpace(context, maxScreenIdx,
                                workspaceScreens)
                        if (coords_hotseat == null) {
                            // find a free slot on a new created empty workspace screen
                            val launcherProvider = LauncherAppState.getLauncherProvider()
                            // maxScreenIdx is always size − 1 or 0, so countNew is at least 1.
                            // With three screens it is max(1, 2 + 1 − 3) = 1, and with no screens
                            // max(1, 0 + 1 − 0) = 1, so exactly one screen is added.
                            val countNew: Int = Math.max(1, maxScreenIdx + 1 - workspaceScreens.size)
                            var i = countNew
                            while (i > 0 && launcherProvider != null) {
                                val screenId = launcherProvider.generateNewScreenId()
                                workspaceScreens.add(screenId)
                                // cache the screen ids of new added screen
                                addedWorkspaceScreensFinal.add(screenId)
                                i--
                            }

                            // again, find a free slot
                            coords_hotseat = LauncherModel.findNextAvailableIconSpace(context, maxScreenIdx,
                                    workspaceScreens)
                        }

                        // skip this item if the new slot is not found
                        if (coords_hotseat == null) continue
                        // Apps are wrapped in a new ShortcutInfo, while shortcuts are stored as
                        // they are.
                        val shortcutInfo2: ShortcutInfo = if (ai is ShortcutInfo) {
                            ai
                        } else if (ai is AppInfo) {
                            ShortcutInfo(ai)
                        } else {
                            // This throw aborts the run after earlier items have already been
                            // written to the database.
                            throw RuntimeException("Unexpected info type")
                        }
                        LauncherModel.addItemToDatabase(context, shortcutInfo2, -100L,
                                coords_hotseat.first as Long, (coords_hotseat.second as IntArray)[0],
                                (coords_hotseat.second as IntArray)[1])
                        addedWorkspaceApps.add(shortcutInfo2)
                    }
                }
            }
        }

        // append the screen id of new created empty screen to workspaceScreen
        for (idx in workspaceScreens.indices) {
            // New screen ids are appended after the existing ones, so the current screen order is
            // kept. In iOS mode the two kept screens are already listed, so only newly created
            // screens are added.
            val screenId: Long = workspaceScreens[idx]
            if (!currentWorkspaceScreens.contains(screenId))
                currentWorkspaceScreens.add(screenId)
        }

        // Saves the new screen order, including any screens created for placements above.
        LauncherModel.updateWorkspaceScreenOrder(context, currentWorkspaceScreens)

        var addAppsChanged = false
        try {
            addAppsChanged = !addedWorkspaceApps.isEmpty()
        } catch (e: Exception) {
        }
        var allAppsEmpty = false
        try {
            // If allAppsApps is null, the !! throws and is caught, allAppsEmpty stays false, and
            // the bind task is still posted.
            allAppsEmpty = allAppsApps!!.isEmpty()
        } catch (e: Exception) {
        }

        if (addAppsChanged || !allAppsEmpty)
            // The bind task is passed this task, so it can reach the model, the callbacks and
            // allAppsApps.
            model.postToWorker(LauncherModelBranchTask(this, addedWorkspaceApps, 0, addedWorkspaceScreensFinal))
    }

}
