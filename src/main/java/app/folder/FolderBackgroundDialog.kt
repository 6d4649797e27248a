/*
 * Opens a Material alert dialog where the user picks a folder background, shown as a two-column
 * grid with a progress view visible while it loads. One list, bgRes, is passed to three places:
 * the task posted to the workspace, the FolderBackgroundAdapter and the FolderBackgroundCallback.
 * So all three work on the same list object. The request result is parsed as FolderExpandBgBean
 * and delivered to the callback, which also receives the progress view and the grid.
 */
package app.folder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.wallpaper.module.WallpaperBitmapTask
import com.cool.launcher.folder.FolderExpandBgBean
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.gson.reflect.TypeToken
import com.lib.request.Request
import com.veldedor.launcher.FolderIcon
import com.veldedor.launcher.Launcher
import com.veldedor.launcher.R
import com.veldedor.launcher.Workspace
import java.util.ArrayList

object FolderBackgroundDialog {

    @JvmStatic
    fun showBackgroundDialog(folderIcon: FolderIcon, launcher: Launcher, workspace: Workspace) {
        val dialog = MaterialAlertDialogBuilder(launcher, R.style.ft)
        val dialogBody = LayoutInflater.from(launcher).inflate(R.layout.f_file, workspace, false)
        dialog.setTitle("Select folder background")
            .setView(dialogBody)
        val shape: Drawable? = dialog.background
        val recyclerView: RecyclerView = dialogBody.findViewById(R.id.img)
        val progressView: View = dialogBody.findViewById(R.id.progress)
        // The spinner stays visible until other code hides it; nothing in this method turns it
        // off.
        progressView.visibility = View.VISIBLE

        recyclerView.layoutManager = GridLayoutManager(launcher, 2, GridLayoutManager.VERTICAL, false)

        val bgRes = ArrayList<Any?>()
        if (shape is MaterialShapeDrawable) {
            // Rounds the corners of the dialog's background, but only when the builder's
            // background is a MaterialShapeDrawable.
            shape.setCornerSize(launcher.resources.getDimension(R.dimen.transient_taskbar_icon_size))
        }
        // A zero delay still queues the task on the workspace's message queue. It therefore runs
        // after this method returns, when the adapter below is already attached.
        workspace.postDelayed(WallpaperBitmapTask(1, recyclerView, bgRes), 0L)

        // show() has to come before the adapter is built, because the adapter takes the
        // AlertDialog instance that show() returns.
        val dialogRef: AlertDialog = dialog.show()

        recyclerView.adapter = FolderBackgroundAdapter(
            launcher,
            folderIcon,
            bgRes,
            dialogRef
        )

        val task = FolderBackgroundCallback(
            workspace,
            bgRes,
            progressView,
            recyclerView
        )

        val configurationType = TypeToken.get(FolderExpandBgBean::class.java).type
        Request.fetch(launcher, "https://assets.example/folder-expand-bg/", "folder_expand", "xmode", task, configurationType)
    }
}
