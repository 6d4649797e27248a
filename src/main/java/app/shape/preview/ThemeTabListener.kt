package app.shape.preview

import androidx.viewpager.widget.ViewPager

/** ThemeListFragment's tab: a tap shows the tab's page without scrolling. */
class ThemeTabListener : TabSelectListener {
    override fun onTabSelected(viewPager: ViewPager?, j: Int) {
        viewPager?.setCurrentItem(j, false)
    }
}
