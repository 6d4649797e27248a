package app.shape.preview

import androidx.viewpager.widget.ViewPager

/** A store tab page's tab strip listener: told the pager bound to the strip (null before one is) and the tab's id. */
interface TabSelectListener {
    fun onTabSelected(viewPager: ViewPager?, j: Int)
}
