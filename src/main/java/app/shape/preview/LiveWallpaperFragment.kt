/*
 * Builds a one-page tabbed screen that shows a LiveWallpaperFeedView. onCreateView adds a single
 * tab, index 0, and links the tab strip to the ViewPager. It then starts the feed's data load and
 * hands the feed to ViewListPagerAdapter as the only page. The back button is hidden.
 */
package app.shape.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import app.layoutbinding.ThemeTabPagerBinding
import app.notifications.ui.ViewListPagerAdapter
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.veldedor.launcher.R

class LiveWallpaperFragment : BaseThemeFragment() {
    lateinit var binding: ThemeTabPagerBinding
    lateinit var liveWallpaperFeed: LiveWallpaperFeedView
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // The cast throws if the live_wallpaper_tab_activity layout produces a binding of another
        // class.
        binding = DataBindingUtil.inflate<ViewDataBinding?>(
            layoutInflater, R.layout.live_wallpaper_tab_activity, viewGroup,
            false
        ) as ThemeTabPagerBinding
        liveWallpaperFeed = LiveWallpaperFeedView(requireContext(), null)
        binding.tabs.addTab(0, getString(R.string.live_wallpaper_tab_latest), object : TabSelectListener {
            override fun onTabSelected(viewPager: ViewPager?, j: Int) {
                if (viewPager != null) {
                    // Passing false switches the page without the scroll animation.
                    viewPager!!.setCurrentItem(j as Int, false)
                }
            }
        })
        binding.tabs.setSelectedTab(0)
        binding.tabs.setViewPager(binding.viewPager)
        liveWallpaperFeed.loadData()
        val arrayList = ArrayList<View?>()
        arrayList.add(liveWallpaperFeed)
        binding.viewPager.adapter = ViewListPagerAdapter(arrayList)
        binding.back.visibility = View.GONE
        return binding.root
    }
}
