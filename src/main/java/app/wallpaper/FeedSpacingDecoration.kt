/*
 * Sets the gaps of the two-column theme grid so the outer edges get the full itemSpacing and the
 * gap between the columns is made of two halves of it.
 */
package app.wallpaper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.view.ThemeFeedView

/** Spaces the two-column theme feed items; the trailing "more" item gets no offsets. */
class FeedSpacingDecoration(val feedView: ThemeFeedView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(rect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position != feedView.themes.size) {
            val itemSpacing = feedView.itemSpacing
            val halfSpacing = itemSpacing / 2
            val side = position % 2
            val top = if (position >= feedView.spanCount) halfSpacing else 0
            // Even positions sit in the left column. With itemSpacing 20, position 0 gets (20, 0,
            // 10, 10) and position 3 gets (10, 10, 20, 10), so each column is inset 30 in total.
            if (side == 0) {
                rect.set(itemSpacing, top, halfSpacing, halfSpacing)
            } else {
                rect.set(halfSpacing, top, itemSpacing, halfSpacing)
            }
        }
    }
}
