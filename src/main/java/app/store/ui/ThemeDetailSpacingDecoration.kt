/*
 * Spaces the two-column theme grid using the activity's headerHeight. Outer edges get the full
 * value, each side of the inner gutter gets half, and rows below the first get half on top.
 */
package app.store.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.imaging.support.DeviceUtils
import com.welrovan.theme.store.ThemeDetailActivity

class ThemeDetailSpacingDecoration(private val activity: ThemeDetailActivity, private val adapter: ThemeDetailAdapter) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        val offset = activity.headerHeight / 2
        val bottomOffset: Int
        // The last two positions get 100dp below them instead of the half offset.
        bottomOffset = if (itemPosition == activity.items.size - 1 || itemPosition == activity.items.size - 2) {
            DeviceUtils.dpToPx(adapter.context, 100f)
        } else offset
        // Even positions are in the left column, odd positions in the right one
        if(itemPosition %2==0){
            // For example, with headerHeight 40, an even item at position 2 gets left 40, top 20
            // and right 20.
            outRect.set(activity.headerHeight,if (itemPosition>=2) offset else 0,offset,bottomOffset);
        }else{
            outRect.set(offset,if (itemPosition>=2) offset else 0,activity.headerHeight,bottomOffset);
        }
    }
}
