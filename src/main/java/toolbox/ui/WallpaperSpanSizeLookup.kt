package toolbox.ui

import androidx.recyclerview.widget.GridLayoutManager

/** Each suggested wallpaper takes one of the grid's three columns. */
class WallpaperSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = 1
}
