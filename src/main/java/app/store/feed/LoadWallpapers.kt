package app.store.feed

import com.welrovan.theme.store.view.WallpaperFeedView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** FragmentCallback kind 2, on the main thread: the wallpaper feed's list is loaded, so it shows it. */
class LoadWallpapers(private val feedView: WallpaperFeedView, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        feedView.wallpaperAdapter.notifyDataSetChanged()
    }
}
