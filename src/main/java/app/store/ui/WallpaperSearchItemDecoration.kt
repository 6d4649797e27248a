/*
 * Spaces the wallpaper search grid so outer edges get full padding and inner gaps get half on each
 * side.
 */
package app.store.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.ThemeSearchMainActivity

class WallpaperSearchItemDecoration(private val searchActivity: ThemeSearchMainActivity, private val adapter: WallpaperSearchAdapter): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // The item whose position equals the result count, one past the last result, gets no
        // offsets.
        if (position != searchActivity.wpaperSearchResults.size) {
            val padding = searchActivity.itemPadding
            val itemPadding = padding / 2
            // Parity picks the side, which assumes two columns: with padding 16 an even item gets
            // 16 left and 8 right, an odd one 8 and 16, leaving 16 between neighbours. Items in
            // the first spanCount positions get no top offset.
            if (position % 2 == 0) {
                // left-end
                outRect.set(
                        padding,
                        if (position < adapter.spanCount) 0 else itemPadding,
                        itemPadding,
                        itemPadding)
            } else {
                // right-end
                outRect.set(
                        itemPadding,
                        if (position < adapter.spanCount) 0 else itemPadding,
                        padding,
                        itemPadding)
            }
        }
    }
}
