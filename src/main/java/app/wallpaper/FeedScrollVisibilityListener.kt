package app.wallpaper

import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.view.ThemeFeedView

/** Accumulates the vertical scroll of the feed and shows the button only while it is nonzero. */
class FeedScrollVisibilityListener(val feedView: ThemeFeedView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // scrollOffset holds the summed dy, that is, pixels scrolled from the top.
        feedView.scrollOffset += dy
        // 0 is View.VISIBLE and 8 is View.GONE.
        feedView.scrollToTopButton.visibility = if (feedView.scrollOffset == 0) 8 else 0
    }
}
