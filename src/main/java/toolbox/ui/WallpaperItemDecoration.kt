/*
 * Offsets wallpaper cells by column (position modulo three). It recomputes the adapter's cell
 * width from the recycler's measured width, so the offsets follow the same numbers as the cell
 * sizes.
 */
package toolbox.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.toolboxlib.views.ToolboxWallpaperView

class WallpaperItemDecoration(
        val wallpaperView: ToolboxWallpaperView
    ) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        val spacing = wallpaperView.binding.recyclerView.measuredWidth - wallpaperView.binding.recyclerView.paddingLeft - wallpaperView.binding.recyclerView.paddingRight - wallpaperView.spacing * 4
        val width = spacing / 3
        val margin = (wallpaperView.binding.recyclerView.measuredWidth - width * 3) / 3
        val half_size = wallpaperView.spacing / 2
        val col = position % 3
        // three columns; later columns are shifted left by the difference between column share and spacing
        if (col == 0)
            outRect.set(wallpaperView.spacing, half_size, 0, 0)
        else
        {
            // With measured width 1080, no padding and spacing 12, the usable width is 1032, width
            // is 344 and margin is 16. Column 1 gets left 8 and column 2 left 4, each with top and
            // bottom 6. Column 0 gets left 12, top 6 and no bottom.
            val value = (wallpaperView.spacing - (margin - wallpaperView.spacing) * col)
            outRect.set(value, half_size, 0, half_size)
        }
    }
}
