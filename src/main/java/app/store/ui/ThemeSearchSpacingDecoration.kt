/*
 * Spaces the two-column search results using the activity's itemPadding. Outer edges get the full
 * padding, while the inner gutter and the space above and below each item get half.
 */
package app.store.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.ThemeSearchMainActivity

class ThemeSearchSpacingDecoration(private val activity: ThemeSearchMainActivity) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        // The position just past the last result gets no offsets; with 6 results, that is position
        // 6.
        if(itemPosition ==activity.themeSearchResults.size){
            return;
        }
        val offset = activity.itemPadding / 2
        if((itemPosition and 1)==0){
            outRect.set(activity.itemPadding,offset,offset,offset)
        }else{
            outRect.set(offset,offset,activity.itemPadding,offset)
        }
    }

}
