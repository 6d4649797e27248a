/*
 * Routes a view click to one of four actions picked by the kind given at construction, casting
 * source and extra to the types that action expects, so a wrong pairing throws ClassCastException
 * on click.
 */
package app.shape.preview

import android.content.Intent
import android.view.View
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.tortadex.preview.PreviewActivity
import com.tortadex.wallpaper.WallpaperItem
import com.veldedor.launcher.FolderExpandLayout
import com.veldedor.launcher.FolderIcon
import entries.SelectionItem
import selection.SelectionHost

class ActionClickListener2(private val kind: Int, private val source: Any, private val extra: Any) : View.OnClickListener {

    override fun onClick(view: View) {

        when (kind) {
            0 -> {
                with(extra as WallpaperListFragment) {
                    // Kind 0 needs source to be a package name: the broadcast reaches only that
                    // package, and it is skipped while the fragment has no context.
                    val intent = Intent("open_wallpaper3d").setPackage(source as String)
                    context?.sendBroadcast(intent)
                }

            }
            1 -> {
                FolderExpandLayout.openFolder(source as FolderExpandLayout, extra as FolderIcon)
                return
            }
            2 -> {
                with(source as SelectionHost) {
                    callback.onItemSelected(extra as SelectionItem)
                }
            }
            else -> {
                with(source as LiveWallpaperFeedView) {
                    PreviewActivity.startPreview(context, extra as WallpaperItem, false)
                }
            }
        }
    }
}
