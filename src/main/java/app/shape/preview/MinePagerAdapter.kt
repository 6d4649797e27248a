package app.shape.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.welrovan.theme.store.MineIconPackView
import com.welrovan.theme.store.WallpaperLocalView
import com.welrovan.theme.store.TabView
import com.tortadex.wallpaper.MineWallpaperRecyclerView
import com.veldedor.launcher.R

/**
 * Supplies MineFragment's ViewPager with pages kept in the fragment's tabViews list. Each page is
 * built on first request and reused afterwards. instantiateItem fills an empty slot with a newly
 * configured view and adds that slot's view to the container. destroyItem only detaches the view.
 * The page count follows tabViews.size, and a page matches its object when both are the same view.
 */
class MinePagerAdapter(val host: MineFragment) : PagerAdapter() {
    override fun destroyItem(viewGroup: ViewGroup, i: Int, obj: Any) {
        // The view stays cached in tabViews. When the pager asks for this index again, the view is
        // re-added rather than rebuilt.
        viewGroup.removeView(host.tabViews[i])
    }

    override fun getCount(): Int {
        return host.tabViews.size
    }

    override fun instantiateItem(viewGroup: ViewGroup, i: Int): Any {
        var newInstance: View? = host.tabViews[i]
        if (newInstance == null) {
            // Index 0 is a TabView, 1 a WallpaperLocalView, 2 an inflated layout holding
            // MineWallpaperRecyclerView, any other index a MineIconPackView. MineFragment relies
            // on indices 0, 1 and 3.
            if (i == 0) {
                newInstance = LayoutInflater.from(host.context)
                    .inflate(R.layout.mine_theme_tab_view, viewGroup, false) as TabView
                newInstance.setCurrentPackage(host.themeName)
                newInstance.onLoad(null)
                newInstance.onShow()
            } else if (i != 1) {
                if (i != 2) {
                    val mineIconPackView = MineIconPackView(host.requireContext())
                    mineIconPackView.setCurrentPackage(host.themeName)
                    mineIconPackView.onLoad(null)
                    newInstance = mineIconPackView
                } else {
                    newInstance =
                        LayoutInflater.from(host.context).inflate(R.layout.layout_mine_wallpaper_recycler, viewGroup, false)
                    // The recycler sits inside the inflated layout and is also saved on the
                    // fragment. The safe-call apply skips configuration if findViewById returns
                    // null.
                    host.wallpaperRecycler =
                        newInstance!!.findViewById<View?>(R.id.mine_wallpaper_recycler_view) as MineWallpaperRecyclerView?
                    host.wallpaperRecycler?.apply {
                        showDownloads = true
                        isMine = true
                        showFavorites = true
                        type = 0
                        loadData()
                    }
                }
            } else {
                val mineWallpaperView = WallpaperLocalView(host.requireContext(), null)
                mineWallpaperView.onLoad(null)
                newInstance = mineWallpaperView
            }
            // Storing the view in its slot means later requests for index i skip construction and
            // the onLoad calls.
            host.tabViews[i] = newInstance
        }
        viewGroup.addView(newInstance)
        return newInstance!!
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
