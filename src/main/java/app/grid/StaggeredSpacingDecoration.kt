/*
 * Sets item spacing in a two-column staggered grid: the two columns get mirrored side padding, and
 * the last two adapter positions get a larger bottom margin. Full-span items get no offsets from
 * this decoration.
 */
package app.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.imaging.support.DeviceUtils

class StaggeredSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        val layoutParams =
            view.layoutParams as StaggeredGridLayoutManager.LayoutParams

        if (!layoutParams.isFullSpan) {

            // Span 0 is the left column, with 24dp on its outer edge and 2.5dp toward its
            // neighbour. The right column mirrors this, so the two inner edges add up to 5dp.
            if (layoutParams.spanIndex == 0) {

                outRect.left = DeviceUtils.dpToPx(view.context, 24f)
                outRect.right = DeviceUtils.dpToPx(view.context, 2.5f)

            } else {

                outRect.left = DeviceUtils.dpToPx(view.context, 2.5f)
                outRect.right = DeviceUtils.dpToPx(view.context, 24f)
            }

            val itemCount = parent.adapter?.itemCount
            val position = parent.getChildAdapterPosition(view)

            // With 10 items, positions 8 and 9 get 55dp at the bottom and the rest get 5dp. A null
            // adapter always gives 5dp.
            outRect.bottom = if (itemCount != null &&
                position >= itemCount - 2
            ) {
                DeviceUtils.dpToPx(view.context, 55f)
            } else {
                DeviceUtils.dpToPx(view.context, 5f)
            }
        }
    }
}
