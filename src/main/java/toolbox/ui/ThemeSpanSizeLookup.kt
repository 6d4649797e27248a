package toolbox.ui

import androidx.recyclerview.widget.GridLayoutManager

/** Each suggested theme takes one of the grid's two columns. */
class ThemeSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = 1
}
