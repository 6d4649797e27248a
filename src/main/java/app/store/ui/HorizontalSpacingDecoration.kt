/*
 * Sets each preview-strip card's margins from sizes the adapter read from resources. The first and
 * last cards get edgeSpacing on their outer side, and every other side, top and bottom included,
 * gets spacing.
 */
package app.store.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalSpacingDecoration(private val adapter: PreviewStripAdapter) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val spacing: Int
        // The first-card test runs first, so when there is a single item that card gets
        // edgeSpacing only on its left.
        if (position == 0) {
            outRect.left = adapter.edgeSpacing
            spacing = adapter.spacing
        } else if (position == adapter.itemCount - 1) {
            outRect.left = adapter.spacing
            spacing = adapter.edgeSpacing
        } else {
            spacing = adapter.spacing
            outRect.left = spacing
        }
        outRect.right = spacing
        outRect.top = adapter.spacing
        outRect.bottom = adapter.spacing
    }

}
