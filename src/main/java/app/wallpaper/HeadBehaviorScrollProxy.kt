package app.wallpaper

import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.view.CustomRecyclerView
import com.welrovan.theme.store.view.WallpaperDetailHeadBehavior

/**
 * Scroll listener that lets [ScrollOffsetTracker] drive the header of [headBehavior] and forwards
 * the events to the listener a [CustomRecyclerView] already had.
 */
class HeadBehaviorScrollProxy(
    val headBehavior: WallpaperDetailHeadBehavior,
    val recyclerView: RecyclerView,
) : ScrollOffsetTracker() {
    var delegate: RecyclerView.OnScrollListener? = null

    /**
     * The listener is captured once at construction; later replacements on the view are not
     * forwarded.
     */
    init {
        if (recyclerView is CustomRecyclerView) {
            delegate = recyclerView.scrollListener
        }
    }

    /**
     * The tracker handles the event before the captured listener gets it.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        delegate?.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The header is resized first, then the original listener sees the same dx and dy.
        super.onScrolled(recyclerView, dx, dy)
        delegate?.onScrolled(recyclerView, dx, dy)
    }
}
