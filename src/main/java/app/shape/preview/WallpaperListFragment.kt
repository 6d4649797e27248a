/*
 * Hosts a wallpaper feed in a one-page pager with a tab strip and keeps a receiver registered for
 * one broadcast action from onCreate to onDestroy. onCreateView builds the feed and pager and
 * marks it for refresh, and onStart refreshes it once per created view. When the app runs under
 * one of four listed package names, an apply button is shown. Page changes keep the tab selection
 * in step with the pager.
 */
package app.shape.preview


import com.veldedor.launcher.R
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.layoutbinding.ThemePagerBinding
import app.notifications.ui.ViewListPagerAdapter
import app.task.callbacks.ClickRouter
import com.welrovan.theme.store.config.WpaperConfigService
import com.welrovan.theme.store.fragment.OnlineWallpaperReceiver
import com.welrovan.theme.store.view.WallpaperFeedView

class WallpaperListFragment : BaseThemeFragment(), ViewPager.OnPageChangeListener {
    lateinit var binding: ThemePagerBinding

    /**
     * Set in onCreateView and cleared after the first refresh in onStart, so a later onStart on
     * the same view does not refresh again.
     */
    var needsRefresh = true

    lateinit var receiver: BroadcastReceiver
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WpaperConfigService.start(context)
        // Registered in onCreate, so the receiver stays registered across view rebuilds until
        // onDestroy.
        receiver = OnlineWallpaperReceiver(this)
        val context2 = getContext()
        if (context2 != null) {
            ContextCompat.registerReceiver(
                context2,
                receiver,
                IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun onStart() {
        super.onStart()
        val feedView = wallpaperFeedView
        // wallpaperFeedView already exists here, because onStart follows onCreateView in the
        // fragment lifecycle.
        if (needsRefresh) {
            wallpaperFeedView.refresh()
            needsRefresh = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = DataBindingUtil.inflate<ThemePagerBinding>(inflater, R.layout.play_wallpaper_activity, viewGroup, false)
        binding = inflate
        wallpaperFeedView = WallpaperFeedView(requireContext(), null)
        needsRefresh = true
        val wallpaperFeedView2 = wallpaperFeedView
        wallpaperFeedView2.onLoad(null)
        val activity: Activity? = activity
        activity?.window?.setBackgroundDrawable(null)
        // feedViews is cleared first, so a rebuilt view gets a list holding only the new feed.
        feedViews.clear()
        feedViews.add(wallpaperFeedView)
        val str = getString(R.string.store_title_highlighted)
        val pagerListener = androidx.core.view.l_2(this, 3)
        binding.tabs.addTab(0, str, pagerListener)
        // currentPage resets to 0 on every new view, and both the pager and the tab are set from
        // it.
        currentPage = 0
        val viewListPagerAdapter = ViewListPagerAdapter(feedViews)
        binding.viewPager.setAdapter(viewListPagerAdapter)
        val themePager2 = binding.viewPager
        val i = currentPage
        themePager2.setCurrentItem(i)
        val tabs = binding.tabs
        tabs.setSelectedTab(currentPage)
        binding.viewPager.addOnPageChangeListener(this)
        val pagerTabs = binding.tabs
        val themePager = binding.viewPager
        pagerTabs.setViewPager(themePager)
        val context = context
        val packageName = context?.getPackageName()
        val areEqual = "launcher.pie.launcher" == packageName
        val areEqual2 = "launcher.mi.launcher" == packageName
        val areEqual3 = "launcher.note10.launcher" == packageName
        val areEqual4 = "launcher.d3d.launcher" == packageName
        // If the package name matches none of the four, the apply button keeps its layout
        // visibility and gets no listener.
        if (areEqual || areEqual2 || areEqual3 || areEqual4) {
            binding.apply.setVisibility(View.VISIBLE)
            // packageName is non-null here because it matched one of the literals. With kind 0,
            // tapping apply broadcasts to this package.
            val actionListener = ActionClickListener2(0, packageName!!, this)
            binding.apply.setOnClickListener(actionListener)
        }
        binding.back.setOnClickListener(ClickRouter(this, 3))
        return binding.getRoot()
    }

    lateinit var wallpaperFeedView: WallpaperFeedView

    private val feedViews = arrayListOf<Any>()

    var currentPage = 0

    override fun onPageSelected(i: Int) {
        // Nothing happens when the page is already current. Otherwise the pager and the tab both
        // move to the new index.
        if (currentPage != i) {
            currentPage = i
            binding.viewPager.setCurrentItem(currentPage)
            binding.tabs.setSelectedTab(currentPage)
        }
    }

    override fun onPageScrolled(i: Int, f2: Float, i2: Int) {
    }

    override fun onPageScrollStateChanged(i: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        val wallpaperFeedView2 = wallpaperFeedView
        try {
            val context2 = getContext()
            // Any exception from unregistering is ignored, for example when the receiver is no
            // longer registered.
            context2?.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }
}
