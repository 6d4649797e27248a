/*
 * Records the pager's absolute horizontal scroll position in pixels on the activity for the header
 * listener's sync math; page 2 scrolled 300 px on a 1080 px screen gives 2460.
 */
package app.store.ui

import com.welrovan.theme.store.WallpaperDetailPagerActivity
import androidx.viewpager2.widget.ViewPager2

class WallpaperDetailPageListener(private val pagerActivity: WallpaperDetailPagerActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        pagerActivity.scrollOffset = position * pagerActivity.dm.widthPixels + positionOffsetPixels
    }
}
