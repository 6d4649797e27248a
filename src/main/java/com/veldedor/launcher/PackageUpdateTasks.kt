package com.veldedor.launcher

import android.content.Context

// The runnables that LauncherModel.PackageUpdatedTask hands its results to. Each binds only while
// the callbacks it was given are still the model's live ones (as Launcher$57 case 5
// checks for the finish task).

private fun isCurrent(task: LauncherModel.PackageUpdatedTask, callbacks: `LauncherModel$Callbacks`?): Boolean =
        callbacks != null && callbacks === task.model.callbacksRef?.get()

/** Shows the new titles and icons of the modified apps. */
internal class ModifiedAppsUpdate(private val task: LauncherModel.PackageUpdatedTask,
                         private val callbacks: `LauncherModel$Callbacks`?,
                         private val apps: ArrayList<AppInfo>) : Runnable {
    override fun run() {
        if (isCurrent(task, callbacks)) {
            callbacks!!.bindAppsUpdated(apps)
        }
    }
}

/** Takes the removed packages (removed) or apps off the desktop, the dock, the folders and the drawer. */
internal class DeletedPackagesUpdate(private val task: LauncherModel.PackageUpdatedTask,
                            private val callbacks: `LauncherModel$Callbacks`?,
                            private val packageNames: ArrayList<String>,
                            private val apps: ArrayList<AppInfo>,
                            private val removed: Boolean) : Runnable {
    override fun run() {
        if (isCurrent(task, callbacks)) {
            callbacks!!.bindComponentsRemoved(packageNames, apps, removed)
        }
    }
}

/**
 * The end of an update (mode 5). Launcher$57 case 5, the same task, checks that
 * the callbacks are live and then calls nothing on them, so there is nothing to do.
 */
internal class FinishUpdateTask(val mode: Int, private val task: LauncherModel.PackageUpdatedTask,
                       private val callbacks: `LauncherModel$Callbacks`?) : Runnable {
    override fun run() {
    }
}

/** Lays the drawer's apps out again (mode 3), for systems before Marshmallow. */
internal class RefreshDrawerTask(val mode: Int, private val task: LauncherModel.PackageUpdatedTask,
                        private val callbacks: `LauncherModel$Callbacks`?) : Runnable {
    override fun run() {
        if (isCurrent(task, callbacks)) {
            (callbacks as Launcher).mAppsCustomizeContent?.setApps(task.model.appState().getAllApps())
        }
    }
}

/** Takes a removed app's shortcut out of its App Library folder, and the folder when it is left empty. */
internal class AppLibraryRemoveTask(private val folderInfo: FolderInfo?, private val info: ShortcutInfo,
                           private val context: Context) : Runnable {
    override fun run() {
        if (folderInfo != null) {
            folderInfo.remove(info, false)
            if (folderInfo.contents.isEmpty()) {
                LauncherModel.sAppLibraryFolders.remove(folderInfo.id)
            }
        }
        LauncherAppState.deleteItemFromDatabase(context, info)
    }
}
