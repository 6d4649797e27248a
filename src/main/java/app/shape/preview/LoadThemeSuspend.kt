package app.shape.preview

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** FragmentCallback kind 0, on the main thread: the related wallpapers are picked, so the grid shows them. */
class LoadThemeSuspend(private val fragment: WallpaperDetailFragment, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.adapter.notifyDataSetChanged()
    }
}
