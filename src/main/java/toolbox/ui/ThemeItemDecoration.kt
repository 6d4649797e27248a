/*
 * Spaces theme cells using the view's spacing. Even positions get full left and half right
 * spacing, odd positions the reverse. Rows after the first also get half the spacing on top.
 */
package toolbox.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.toolboxlib.views.ToolboxThemeView

class ThemeItemDecoration(
        val themeView: ToolboxThemeView
    ) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == themeView.items.size)
            return
        val size = themeView.spacing
        val half = size / 2
        val top = if (position >= themeView.spanCount) half else 0
        // With spacing 16 and spanCount 2, position 0 gets (16, 0, 8, 8) and position 3 gets (8,
        // 8, 16, 8).
        if (position % 2 == 0)
            outRect.set(size, top, half, half)
        else
            outRect.set(half, top, size, half)
    }
}
