package app.shape.preview

import androidx.viewpager.widget.ViewPager

/** MineFragment's pager: a swipe to another page selects that page's tab. */
class MinePageChangeListener(private val fragment: MineFragment) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        fragment.binding.tabs.setSelectedTab(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
