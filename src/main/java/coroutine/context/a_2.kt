/*
 * Posted UI step. Mode 0 passes c, b and d to DeviceProfileWriter.a. Any other mode shows b on the
 * download button with empty text and sets the preview item's progress bar to b.
 */
package coroutine.context

import com.welrovan.theme.store.view.WallpaperPreviewItemView
import com.tortadex.views.DownloadProgressButton

// Posted task; [a] selects which of the two actions runs.
class a_2(
    @JvmField val c: Any?,
    @JvmField val b: Int,
    @JvmField val d: Any?,
    @JvmField val a: Int
) : Runnable {

    override fun run() {
        when (a) {
            0 -> DeviceProfileWriter.a(c as DeviceProfileWriter, b, d)
            else -> {
                val button = c as DownloadProgressButton
                val view = d as WallpaperPreviewItemView
                button.setProgressText("", b)
                view.binding.progressBar.setProgress(b)
            }
        }
    }
}
