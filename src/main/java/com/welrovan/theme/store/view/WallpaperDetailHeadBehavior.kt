/*
 * A CoordinatorLayout behavior for the detail app bar that never claims nested scrolls and uses
 * onStartNestedScroll only as a hook. On its first call with a usable layout, it records the app
 * bar's measured size and the content view's layout params. When DeviceUtils allows it, it also
 * installs a HeadBehaviorScrollProxy on the scrolling CustomRecyclerView and keeps the proxy only
 * through a weak reference.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.R
import app.wallpaper.HeadBehaviorScrollProxy
import java.lang.ref.WeakReference
import app.imaging.support.DeviceUtils

@RequiresApi(23)
class WallpaperDetailHeadBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {

    var appBarHeight = 0
    var appBarWidth = 0
    var contentView: View? = null
    var contentLayoutParams: ViewGroup.LayoutParams? = null
    var scrollListenerRef: WeakReference<HeadBehaviorScrollProxy>? = null

    val toolbarHeight = context.resources.getDimension(R.dimen.action_bar_size)
    val headerHeight = context.resources.getDimension(R.dimen.detail_fold_header_height)

    init {
        context.resources.getDimensionPixelOffset(R.dimen.action_bar_size)
        context.resources.getDimensionPixelOffset(R.dimen.detail_fold_header_height)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // The child must be a ThemeAppBarLayout, or this cast throws.
        val appBarLayout = child as ThemeAppBarLayout
        if ((axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
            // For vertical scrolls, nothing is set up if the space beside the scrolling child is
            // no taller than the app bar. For example, a 2000px coordinator with a 1500px child
            // leaves 500px, which a 600px bar already fills.
            if (coordinatorLayout.height - directTargetChild.height <= appBarLayout.height) {
                return false
            }
        }
        // Setup runs once and repeats only while the recorded height is still 0.
        if (appBarHeight <= 0) {
            appBarHeight = appBarLayout.measuredHeight
            val contentHeight = appBarLayout.measuredHeight
            contentView = appBarLayout.findViewById<View>(R.id.recylerview_relative)
            contentLayoutParams = contentView?.layoutParams
            appBarWidth = appBarLayout.measuredWidth
            if (target is CustomRecyclerView) {
                val recyclerView = target
                if (scrollListenerRef?.get() != null) {
                    val proxy: HeadBehaviorScrollProxy? = scrollListenerRef?.get()
                    // If the same list already carries this proxy, it is not installed twice.
                    if (proxy?.recyclerView == recyclerView) {
                        return false
                    }
                    if (proxy?.delegate != null) {
                        // When the proxy moves to another list, the old list gets back the
                        // listener the proxy held as its delegate.
                        proxy.recyclerView?.setOnScrollListener(proxy.delegate!!)
                    }
                }

                if (DeviceUtils.isScrollProxyEnabled) {
                    val proxy = HeadBehaviorScrollProxy(this, target as RecyclerView)
                    // setOnScrollListener replaces the list's single legacy listener instead of
                    // adding another one.
                    target.setOnScrollListener(proxy)
                    scrollListenerRef = WeakReference<HeadBehaviorScrollProxy>(proxy)
                }
            }
        }
        return false
    }
}
