/*
 * Gives a horizontal RecyclerView list an edge gap at its start and end and an inner gap between
 * items, mirrored for right-to-left layout.
 */
package app.wallpaper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.imaging.support.DeviceUtils

/** Adds the edge/inner spacing around the first (and optionally last) item. */
class EdgeSpacingDecoration : RecyclerView.ItemDecoration() {
    val includeEnd = true

    var innerSpacing = 0

    var edgeSpacing = 0

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        if (adapter != null) {
            val position = parent.getChildAdapterPosition(view)
            // Both dimensions are read from resources again on each call, so these fields only
            // hold the last values read.
            edgeSpacing = parent.resources.getDimension(2131167264).toInt()
            innerSpacing = parent.resources.getDimension(2131167261).toInt()
            val ltr = !DeviceUtils.supportsRtl || parent.layoutDirection == 0
            // With edge 16 and inner 8 in left-to-right layout, the first item gets left 16 and
            // right 8, the last gets left 8 and right 16, and the others get 8 on both sides. A
            // lone item matches only the first branch.
            val spacing = if (position == 0) {
                rect.left = if (ltr) edgeSpacing else innerSpacing
                if (ltr) innerSpacing else edgeSpacing
            } else if (includeEnd && position == adapter.itemCount - 1) {
                rect.right = if (ltr) edgeSpacing else innerSpacing
                rect.left = if (ltr) innerSpacing else edgeSpacing
                return
            } else {
                rect.left = innerSpacing
                innerSpacing
            }
            rect.right = spacing
        }
    }
}
