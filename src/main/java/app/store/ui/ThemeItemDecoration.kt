/*
 * Gives a fixed band of grid items extra spacing: children at layout positions 4 through 7 get a
 * 10-pixel top offset and a bottom offset of a tenth of the screen width.
 */
package app.store.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.ThemePreviewActivity

class ThemeItemDecoration(
    val activity: ThemePreviewActivity
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val childLayoutPosition = parent.getChildLayoutPosition(view)
        val metrics = activity.displayMetrics
        // On a 1080-pixel-wide screen this is 1080 × 0.1 = 108 pixels.
        val margin = (metrics.widthPixels * 0.1).toInt()
        
        // Every other position keeps the offsets the superclass set.
        if (childLayoutPosition in 4..7) {
            outRect.set(0, 10, 0, margin)
        }
    }
}
