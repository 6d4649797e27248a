/*
 * Sends long presses on a folder layout to the Launcher, using the folder's parent as the pressed
 * view.
 */
package app.folder.listener

import android.view.View
import com.veldedor.launcher.Launcher
import com.veldedor.launcher.folder.FolderSuperLayout

/**
 * 事件监听
 */
class FolderSuperLongClickListener(private val folderLayout: FolderSuperLayout): View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        if (folderLayout.context is Launcher) {
            (folderLayout.context as Launcher).onLongClick(folderLayout.parent as View)
        }
        // The press is reported as consumed even when the context is not a Launcher.
        return true
    }
}
