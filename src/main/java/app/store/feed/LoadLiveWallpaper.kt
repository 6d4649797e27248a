package app.store.feed

import com.welrovan.theme.store.view.LiveWallpaperFeedView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** FragmentCallback kind 1, on the main thread: the live wallpaper feed's list is loaded, so it shows it. */
class LoadLiveWallpaper(private val feedView: LiveWallpaperFeedView, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        feedView.adapter.notifyDataSetChanged()
    }
}
