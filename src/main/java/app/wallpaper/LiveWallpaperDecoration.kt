/*
 * Spaces the two-column live wallpaper grid. The outer edges get the full itemSpacing and the
 * inner edges half of it, items in the first row get no top gap, and the footer gets no offsets.
 */
package app.wallpaper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.view.LiveWallpaperFeedView

class LiveWallpaperDecoration(val feedView: LiveWallpaperFeedView) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // super has already zeroed outRect, so returning here leaves the footer with no offsets.
        if (position == feedView.wallpapers.size) {
            //Load more
            return
        }
        val spacing = feedView.itemSpacing
        val gap = spacing / 2
        // The column is taken from position parity, which assumes two columns. With spacing 20 and
        // spanCount 2, position 0 gets (20, 0, 10, 10) and position 3 gets (10, 10, 20, 10).
        when (position % 2) {
            0 -> {
                //Left
                val top = if (position < feedView.spanCount) 0 else gap
                outRect.set(spacing, top, gap, gap)
            }

            else -> {
                //Right
                val top = if (position < feedView.spanCount) 0 else gap
                outRect.set(gap, top, spacing, gap)
            }
        }
    }

}
