/*
 * Acts as a one-argument completion handler whose mode picks the action. Mode 0 hides the
 * wallpaper feed's contentView and tells its adapter the whole data set changed; any other mode
 * resumes a Continuation<Unit>. The Throwable cause is ignored in both cases.
 */
package app.wallpaper

import android.view.View
import com.welrovan.theme.store.view.WallpaperFeedView
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WallpaperFeedCallback(
    private val target: Any,
    private val mode: Int,
) : Function1<Throwable?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(cause: Throwable?) {
        when (mode) {
            0 -> {
                // launch needs a CoroutineScope, so the job runs in feedView's own scope.
                val feedView = target as WallpaperFeedView
                // Hide the loading view and refresh the list on the main thread
                feedView.launch(Dispatchers.Main) {
                    feedView.binding.contentView.visibility = View.GONE
                    feedView.wallpaperAdapter.notifyDataSetChanged()
                }
            }

            else -> (target as Continuation<Unit>).resume(Unit)
        }
    }
}
