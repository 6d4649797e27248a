package app.shape.preview

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.layoutbinding.ThemeTabPagerBaseBinding
import com.welrovan.theme.ThemeUtils
import com.welrovan.theme.store.MineIconPackView
import com.welrovan.theme.store.WallpaperLocalView
import com.welrovan.theme.store.TabView
import com.welrovan.theme.store.fragment.MineRegisterReceiver
import com.tortadex.wallpaper.MineWallpaperRecyclerView
import com.veldedor.launcher.R

/**
 * Hosts four pages: themes, local wallpapers, saved wallpapers and icon packs. MinePagerAdapter
 * builds each page lazily into tabViews, indexed by tab position. onCreate records the current
 * theme package and registers MineRegisterReceiver for two data-change actions, and onDestroy
 * unregisters it. onResume pushes a changed theme package into pages 0 and 3 if they exist.
 * onStart calls onShow on every built TabView, and activity results are forwarded to page 1.
 */
class MineFragment : BaseThemeFragment() {

    lateinit var binding: ThemeTabPagerBaseBinding
    /**
     * This is the theme package seen last. onResume compares it with the current one to decide
     * whether pages 0 and 3 need the new value.
     */
    lateinit var themeName: String
    /**
     * A null slot means that page has not been built yet. MinePagerAdapter reads its size as the
     * page count and writes each page into its slot.
     */
    val tabViews = kotlin.collections.ArrayList<View?>()
    /**
     * MinePagerAdapter sets this when it builds page 2, so it stays null until that page is first
     * shown.
     */
    var wallpaperRecycler: MineWallpaperRecyclerView? = null
    var registerReceiver: MineRegisterReceiver? = null

    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        // Only the local wallpaper page at index 1 receives results, and only after it has been
        // created.
        if (tabViews.size > 1 && tabViews[1] is WallpaperLocalView) {
            (tabViews[1] as WallpaperLocalView).onActivityResult(i, i2, intent)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        themeName = ThemeUtils.getThemePackageName(context)
        registerReceiver = MineRegisterReceiver(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_mine_data_change")
        intentFilter.addAction("action_favorite_data_change")
        try {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app. If
            // registration throws, the error is printed and registerReceiver still holds the
            // receiver.
            ContextCompat.registerReceiver(
                requireContext(),
                registerReceiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // runCatching absorbs any exception here. That includes an unregister call for a receiver
        // that was never registered, and requireContext failing on a detached fragment.
        runCatching {
            val receiver = registerReceiver
            if (receiver != null) {
                requireContext().unregisterReceiver(receiver)
            }
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(layoutInflater, R.layout.theme_tab_activity, viewGroup, false)
        binding.tabs.addTab(0, getString(R.string.sidebar_module_theme), object : TabSelectListener {
            override fun onTabSelected(viewPager: ViewPager?, j: Int) {
                if (viewPager != null) {
                    viewPager!!.setCurrentItem(j as Int, false)
                }
            }
        })
        binding.tabs.addTab(1, getString(R.string.mine_tab_local), object : TabSelectListener {
            override fun onTabSelected(viewPager: ViewPager?, j: Int) {
                if (viewPager != null) {
                    viewPager!!.setCurrentItem(j as Int, false)
                }
            }
        })
        binding.tabs.addTab(2, getString(R.string.mine_tab_wallpapers), object : TabSelectListener {
            override fun onTabSelected(viewPager: ViewPager?, j: Int) {
                if (viewPager != null) {
                    viewPager!!.setCurrentItem(j as Int, false)
                }
            }
        })
        binding.tabs.addTab(3, getString(R.string.mine_tab_icon_packs), object : TabSelectListener {
            override fun onTabSelected(viewPager: ViewPager?, j: Int) {
                if (viewPager != null) {
                    viewPager!!.setCurrentItem(j as Int, false)
                }
            }
        })
        binding.back.visibility = View.GONE
        binding.background.visibility = View.GONE
        // The four nulls must be in place before the adapter is attached, because getCount reads
        // tabViews.size. With them in place the pager sees exactly four pages, and none is built
        // yet.
        tabViews.clear()
        tabViews.add(null)
        tabViews.add(null)
        tabViews.add(null)
        tabViews.add(null)
        binding.tabs.setSelectedTab(0)
        binding.tabs.setViewPager(binding.viewPager)
        binding.viewPager.adapter = MinePagerAdapter(this)
        binding.viewPager.addOnPageChangeListener(MinePageChangeListener(this))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val themePackageName = ThemeUtils.getThemePackageName(context)
        // Pages 1 and 2 are not told of the new package. Only the theme list and the icon packs
        // receive it.
        if (themeName != themePackageName) {
            themeName = themePackageName
            if (tabViews.size > 0 && tabViews[0] != null) {
                (tabViews[0] as TabView).setCurrentPackage(themeName)
            }
            if (tabViews.size > 3 && tabViews[3] != null) {
                (tabViews[3] as MineIconPackView).setCurrentPackage(themeName)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Slots not yet built are null and fail the is-check, so they are skipped.
        for (obj in tabViews) {
            if (obj is TabView) {
                (obj as TabView).onShow()
            }
        }
    }

    /**
     * The pager moves with animation first, and then the tab strip highlight is set to the same
     * index.
     */
    fun selectTab(i: Int) {
        binding.viewPager.setCurrentItem(i, true)
        binding.tabs.setSelectedTab(i)
    }
}
