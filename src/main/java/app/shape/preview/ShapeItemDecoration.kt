/*
 * Gives only the children at layout positions 4 to 7 a 10 px top offset and a bottom margin of a
 * tenth of the screen width, e.g. 108 px on a 1080 px screen; all others get the offsets the base
 * class sets.
 */
package app.shape.preview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ShapeItemDecoration(val owner: ShapeSelectFragment) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view without a layout position gets -1 here and so gets no margin.
        val position = parent.getChildLayoutPosition(view)
        val dm = owner.displayMetrics
        val margin: Int = (dm.widthPixels * 0.1).toInt()
        // bottom margin only for the items at positions 4 to 7
        if (position in 4..7) {
            outRect.set(0, 10, 0, margin)
        }
    }
}
