/*
 * Removes a folder and the items inside it from the favorites provider and from the in-memory
 * model. The folder's own row goes first, then its gesture and folder-key data. Next it is removed
 * from the model under sBgLock, and after that every row whose container is the folder's id is
 * deleted. Last, each child in info.contents is dropped from the model under the lock again.
 */
package com.veldedor.launcher

import android.content.ContentResolver
import android.content.Context

import com.veldedor.launcher.util.LongArrayMap

import java.util.ArrayList

class FolderRemoveTask(private val resolver: ContentResolver, private val info: FolderInfo,
                       private val context: Context, model: LauncherModel) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val resolver: ContentResolver = this.resolver
        resolver.delete(LauncherSettings.Favorites.getContentUri(info.id), null, null)

        LauncherModel.checkRemoveSmallGuestureSave(context, info.id)

        LauncherModel.removeFolderKey(context, info)

        // These four removals share one hold of sBgLock, so any code that also locks it sees all
        // or none of them.
        synchronized(LauncherModel.sBgLock) {
            (LauncherModel.sBgDataModel.a as LongArrayMap<*>).remove(info.id)
            (LauncherModel.sBgDataModel.d as LongArrayMap<*>).remove(info.id)
            LauncherModel.sBgDbIconCache.remove(info)
            (LauncherModel.sBgDataModel.b as ArrayList<Any?>).remove(info)
        }

        // Rows are matched by their container column equal to the folder id, so nested items are
        // deleted without listing them one by one.
        resolver.delete(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION,
                "container=" + info.id, null)

        synchronized(LauncherModel.sBgLock) {
            // The children come from info.contents as it stands when the task runs. Each one is
            // removed from the first map and the icon cache only.
            for (childInfo in info.contents) {
                (LauncherModel.sBgDataModel.a as LongArrayMap<*>).remove(childInfo.id)
                LauncherModel.sBgDbIconCache.remove(childInfo)
            }
        }
    }

}
