/*
 * Runs when a background job completes and launches a coroutine on the main dispatcher in the
 * owning scope. The kind chooses which suspend block runs: one each for a wallpaper detail
 * fragment, a live wallpaper feed and a wallpaper feed, and for any other kind a theme preview
 * activity. The launch happens whether or not the job failed, and only the last branch reports the
 * error.
 */
package app.shape.preview

import app.store.feed.LoadLiveWallpaper
import app.store.feed.LoadWallpapers
import app.store.ui.NotifyAdapterSuspendLambda
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.welrovan.theme.store.view.WallpaperFeedView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Completion handler that continues the work on the main thread for the scope it belongs to.
 */
internal class FragmentCallback(
    private val target: CoroutineScope,
    private val kind: Int
) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {

        when (kind) {
            0 -> {
                with(target as WallpaperDetailFragment) {
                    launch(Dispatchers.Main, block = LoadThemeSuspend(this@with, null))
                }

            }
            1 -> {
                with(target as LiveWallpaperFeedView) {
                    launch(Dispatchers.Main, block = LoadLiveWallpaper(this@with, null))
                }

            }
            2 -> {
                with(target as WallpaperFeedView) {
                    launch(Dispatchers.Main, block = LoadWallpapers(this@with, null))
                }

            }
            else -> {
                // Nothing is printed when the job completed normally and error is null.
                error?.printStackTrace()
                with(target as ThemePreviewActivity) {
                    launch(Dispatchers.Main, block = NotifyAdapterSuspendLambda(this@with, null))
                }

            }
        }
    }
}
