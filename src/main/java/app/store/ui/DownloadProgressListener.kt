/*
 * Relays each download progress value to the UI thread by posting the runnable that
 * androidx.profileinstaller.a_2 builds from the button, the value, the preview item and the
 * constant 1.
 */
package app.store.ui

import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.view.WallpaperPreviewItemView
import com.tortadex.views.DownloadProgressButton
import app.image.ProgressListener

/**
 * 下载进度监听器
 */
class DownloadProgressListener(
    val activity: WallpaperDetailPagerActivity,
    val progressButton: DownloadProgressButton,
    val itemView: WallpaperPreviewItemView
) : ProgressListener {

    override fun onProgress(progress: Int) {
        activity.runOnUiThread(androidx.profileinstaller.a_2(progressButton, progress, itemView, 1))
    }
}
