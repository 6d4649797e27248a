/*
 * Applies the same two-column spacing as the theme feed to WallpaperFeedView, using
 * wallpapers.size to find the trailing item.
 */
package app.wallpaper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.view.WallpaperFeedView

/** Spaces the two-column wallpaper feed items; the trailing "more" item gets no offsets. */
class WallpaperSpacingDecoration(val feedView: WallpaperFeedView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(rect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // The trailing item, at position wallpapers.size, keeps the zero offsets set by the base
        // class. Each row after the first gets a top gap of half the spacing.
        if (position != feedView.wallpapers.size) {
            val itemSpacing = feedView.itemSpacing
            val halfSpacing = itemSpacing / 2
            val side = position % 2
            val top = if (position >= feedView.spanCount) halfSpacing else 0
            val bottom = halfSpacing
            if (side == 0) {
                rect.set(itemSpacing, top, halfSpacing, bottom)
            } else {
                rect.set(halfSpacing, top, itemSpacing, bottom)
            }
        }
    }
}
