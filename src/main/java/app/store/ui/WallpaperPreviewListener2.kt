/*
 * Forwards each progress value to the UI thread, where a ProgressUpdater applies it to the given
 * preview item view.
 */
package app.store.ui

import app.image.ProgressListener
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.view.WallpaperPreviewItemView

class WallpaperPreviewListener2(
    val activity: WallpaperDetailPagerActivity,
    val item: WallpaperPreviewItemView
) : ProgressListener {

    override fun onProgress(progress: Int) {
        activity.runOnUiThread(ProgressUpdater(item, progress))
    }
}
