/*
 * Dispatches one View.OnClickListener across several unrelated screens. The kind picks a branch,
 * and each branch casts target and payload to the types it expects, so a mismatched pair throws
 * ClassCastException on click. The clicked view itself is never read.
 */
package app.wallpaper

import android.content.Context
import android.view.View
import android.widget.CheckBox
import model.ThemeItem
import app.customization.settings.CheckableSettingItem
import app.store.ui.ThemeSearchAdapter
import app.widget2.FrameWidgetHostView
import com.welrovan.theme.store.view.ThemeFeedView
import com.veldedor.launcher.folder.FolderSuperConfigActivity

/**
 * Click listener shared by several screens; [kind] selects the action, [target] and [payload]
 * are the values it works on.
 */
class MultiPurposeClickListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val feed = target as ThemeFeedView
                val item = payload as ThemeItem
                com.bumptech.glide.g.C(feed.context, item)
            }
            1 -> {
                val context = target as Context
                val frame = payload as FrameWidgetHostView
                com.bumptech.glide.f.A(context, frame.frameIndex, frame.frameName)
            }
            // The config item must also be a GridItem. Its spanX and spanY become the new grid of
            // the activity's folder layout.
            2 -> {
                val configItem = target as FolderSuperConfigActivity.CfgItem
                val activity = payload as FolderSuperConfigActivity
                val gridItem = configItem as FolderSuperConfigActivity.GridItem
                activity.folderSuperLayout.updateGridLayout(gridItem.spanX, gridItem.spanY)
            }
            3 -> {
            }
            // Copies the checkbox's current checked state into the setting item, whichever view
            // was clicked.
            4 -> {
                val settingItem = target as CheckableSettingItem
                settingItem.checked = (payload as CheckBox).isChecked
            }
            else -> {
                val adapter = target as ThemeSearchAdapter
                val item = payload as ThemeItem
                com.bumptech.glide.g.C(adapter.activity, item)
            }
        }
    }
}
