/*
 * A runnable that, when run, writes its fixed progress value into the progress bar of one preview
 * item.
 */
package app.store.ui

import com.welrovan.theme.store.view.WallpaperPreviewItemView

/**
 * 下载进度更新器
 */
class ProgressUpdater(
    val item: WallpaperPreviewItemView,
    val progress: Int
) : Runnable {

    override fun run() {
        item.binding.progressBar.setProgress(progress)
    }
}
