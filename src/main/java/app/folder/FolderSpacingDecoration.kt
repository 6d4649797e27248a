/*
 * Item decoration for a two-column grid of 120 dp cells with equal gaps between and beside the
 * columns. The first row gets a full gap above and later rows half a gap. Bottom gaps are half,
 * except for the last item, which gets a full one.
 */
package app.folder

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cool.launcher.folder.FolderExpandBgBean

class FolderSpacingDecoration(val items: ArrayList<FolderExpandBgBean>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val w = (Resources.getSystem().displayMetrics.density * 120).toInt()
        val m = parent.measuredWidth
        val i = parent.getChildAdapterPosition(view)
        // With width 1080 and density 3, w is 360 and p = (1080-720)/3 = 120. Column 0 gets left
        // 120. Column 1 gets left 120 - (540-360-120) = 60, so it spans 600..960.
        val p = (m - w * 2) / 3
        val column = i % 2
        outRect.left = p - column * (m / 2 - w - p)
        if (i < 2) outRect.top = p else outRect.top = p / 2
        if (i <= items.size - 2) outRect.bottom = p / 2
        else outRect.bottom = p
    }
}
