/*
 * Routes one click handler to two screens chosen by kind. Kind 0 forwards folder item clicks to
 * the Launcher. Any other kind handles a wallpaper detail page: if the preview at that position is
 * selected it opens the set-wallpaper screen, otherwise it shows progress, registers a progress
 * listener keyed by the wallpaper url and starts a full-size Glide load into the preview image.
 * owner and target are cast according to kind, so the caller must pass matching objects.
 */
package app.folder.listener

import android.view.View
import androidx.core.view.isVisible
import app.image.ProgressRegistry
import app.store.data.WallpaperData
import app.store.ui.DownloadCompleteCallback
import app.store.ui.DownloadProgressListener
import util.Preconditions
import app.wallpaper3.ThemeItemViewHolder
import app.wallpaper3.WallpaperDetailAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.WallpaperSetActivity
import com.welrovan.theme.store.adapter.WPHeaderPreviewAdapter
import com.veldedor.launcher.Launcher
import com.veldedor.launcher.folder.FolderSuperLayout
import com.veldedor.launcher.folder.FolderSuperLayout.SuperFolderRvAdapter

/**
 * 事件监听
 */
class FolderClickListener(private val owner: Any, private val position: Int, private val target: Any, private val kind: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val folder = owner as FolderSuperLayout
                val adapter = target as SuperFolderRvAdapter
                if (folder.context is Launcher) {
                    // With swipe-open off, the adapter's last position sends the click to the
                    // folder's parent view instead of the clicked view. With swipe-open on, every
                    // position forwards v.
                    if (!folder.swiperOpen && position == adapter.itemCount - 1) {
                        (folder.context as Launcher).onClick(folder.parent as View)
                    } else {
                        (folder.context as Launcher).onClick(v)
                    }
                }
            }
            else -> {
                val adapter = owner as WallpaperDetailAdapter
                val viewHolder = target as ThemeItemViewHolder
                // Nothing happens when the adapter has no callback.
                val detailCallback = adapter.callback ?: return

                val progressButton = viewHolder.item.progress
                val currentActivity = detailCallback as WallpaperDetailPagerActivity
                // The bean's url is both the progress registry key and the Glide load source, so
                // the listener registered below matches this download.
                val adId = (currentActivity.beans[position] as WallpaperData).url
                // The holder is looked up by the same position in the pager activity's own
                // recycler view, not in the adapter that owns this listener.
                val adViewHolder = currentActivity.binding.recyclerView.findViewHolderForAdapterPosition(position)

                val previewHolder = adViewHolder as WPHeaderPreviewAdapter.ViewHolder
                val preview = previewHolder.preview
                if (preview != null) {
                    // A selected preview goes straight to the set screen. Otherwise the wallpaper
                    // is downloaded first.
                    if (preview.selected) {
                        val activity = currentActivity.beans[position] as WallpaperData
                        WallpaperSetActivity.start(currentActivity, activity)
                    } else {
                        progressButton.setState(1)
                        preview.binding.progress.isVisible = true
                        ProgressRegistry.registerListener(adId, DownloadProgressListener(currentActivity, progressButton, preview))
                        val callback = DownloadCompleteCallback(previewHolder, progressButton, currentActivity, position)
                        // SIZE_ORIGINAL loads the image at full resolution. Using the current
                        // drawable as placeholder keeps the old picture on screen while it loads.
                        val requestBuilder = Glide.with(currentActivity).load(adId)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .listener(callback)
                            .placeholder(preview.binding.image.drawable)
                        Preconditions.checkNotNull(preview.binding.image, "Argument must not be null")
                        ArrayList<Any>()
                        requestBuilder.into(preview.binding.image)
                    }
                }
            }
        }
    }
}
