/*
 * A CoordinatorLayout behavior that slides a RecyclerView child up over the detail header by
 * changing its translationY between 0 and minus getHeaderOffset. While an inner staggered grid
 * sits at its top, nested pre-scrolls move the child instead of the grid, and pre-flings are
 * swallowed until the child is fully raised. When a gesture stops part way, an OverScroller run
 * with a posted BurstLauncher settles the child fully raised or back at 0, depending on the
 * scrollState recorded at touch down. viewPagerWeak must be assigned before the first touch.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.dispatch.BurstLauncher
import com.welrovan.theme.R
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import java.lang.ref.WeakReference
import app.imaging.support.DeviceUtils

class WallpaperDetailScrollBehavior(val context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {
    /**
     * Set to 0 when a touch begins below the fully raised position, and to flingMode when it
     * begins fully raised.
     */
    var scrollState = 0
    lateinit var viewPagerWeak: WeakReference<ViewPager2>
    var flingRunnable: BurstLauncher? = null
    val flingMode = 2
    /**
     * With the device flag set, the settle animation follows a cubic path curve instead of the
     * scroller's default interpolator.
     */
    val scroller: OverScroller = if (DeviceUtils.useCustomInterpolator) OverScroller(context, PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f)) else OverScroller(context)

    /**
     * Translation above which the list still partly covers the header.
     *
     * @return an offset value
     */
    fun getHeaderOffset(): Int {
        if (context is WallpaperDetailPagerActivity) {
            // The offset is read on every call, so layout changes apply at once. For example, a
            // 400px blurhash size, 60px top padding and a 150px app bar give 400 + 60 - 150 + 4 +
            // 220 = 534.
            return (context.resources.getDimension(R.dimen.blurhash_size) + context.binding.headerLayout.paddingTop - context.binding.appBar.height + 4 + 220).toInt()
        } else {
            // Outside the pager activity, the offset is the blurhash size plus 6dp.
            return context.resources.getDimension(R.dimen.blurhash_size).toInt() + DeviceUtils.dpToPx(context, 6f)
        }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        val recyclerView = child as RecyclerView
        // touches are taken while the settle animation is still running
        if (!scroller.isFinished) {
            return true
        }
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (recyclerView.translationY <= -getHeaderOffset()) scrollState = flingMode else scrollState = 0
            // the pager only takes input while the list is not fully raised
            viewPagerWeak.get()?.isUserInputEnabled = scrollState == 0
            if (flingRunnable != null) {
                // A new touch drops any settle step still queued on the list.
                recyclerView.removeCallbacks(flingRunnable)
                flingRunnable = null
            }
        }
        return super.onInterceptTouchEvent(parent, recyclerView, ev)
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: View, target: View, velocityX: Float, velocityY: Float): Boolean {
        val recyclerView = child as RecyclerView
        // Returning true consumes the fling, so the inner list cannot fling while the child is
        // below the raised position or still animating.
        return if (recyclerView.translationY > -getHeaderOffset() || !scroller.isFinished) {
            true
        } else {
            super.onNestedPreFling(coordinatorLayout, recyclerView, target, velocityX, velocityY)
        }
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, ty: Int) {
        val parent = child as RecyclerView
        if (target is RecyclerView) {
            val layoutManager = target.layoutManager
            if (layoutManager is StaggeredGridLayoutManager) {
                val manager = layoutManager as RecyclerView.LayoutManager
                val firstVisibleView = manager.getChildAt(0)
                // The grid counts as at its top when it has no children, or when its first child
                // is adapter position 0 and sits exactly at the top padding.
                val parentIsTop = manager.childCount <= 0 || firstVisibleView == null || manager.getPosition(firstVisibleView) == 0
                if (parentIsTop && (firstVisibleView == null || firstVisibleView.top == target.getPaddingTop())) {
                    // while the content is at its top, the list itself is moved
                    if (!(parent.translationY < 0f && parent.translationY > -getHeaderOffset() || (parent.translationY == 0f && dy > 0) || (parent.translationY <= -getHeaderOffset() && dy < 0))) return
                    var translationY = parent.translationY - dy
                    if (translationY > 0f) translationY = 0f
                    // With offset 300 and translationY -100, dy 50 gives -150, while dy 250 would
                    // give -350 and is held at -300.
                    if (translationY < -getHeaderOffset()) translationY = -getHeaderOffset().toFloat()
                    parent.translationY = translationY
                    // The whole dy is reported as consumed, even when clamping used only part of
                    // it.
                    consumed[1] = dy
                }
            }
        }
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View,
                                     axes: Int,
                                     type: Int): Boolean {
        // Every vertical nested scroll is accepted, so the pre-scroll and stop callbacks arrive
        // for each vertical gesture.
        return (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        val recyclerView = child as RecyclerView
        // Only a child stopped between the two ends is animated.
        if (recyclerView.translationY != 0f && recyclerView.translationY > -getHeaderOffset()) {
            recyclerView.removeCallbacks(flingRunnable)
            val runnable = BurstLauncher(this, recyclerView)
            flingRunnable = runnable
            if (scrollState == 0) { // settle fully raised
                val startOffset = recyclerView.translationY.toInt()
                // With offset 300 and translationY -120, the scroll moves by -180 over 300 ms and
                // ends at -300.
                scroller.startScroll(0, startOffset, 0, -getHeaderOffset() - startOffset, 300)
                if (scroller.computeScrollOffset()) {
                    // computeScrollOffset advances the scroller once. While it still reports
                    // motion, the runnable is posted, on the next animation frame when the device
                    // flag is set.
                    if (DeviceUtils.useAnimationPost) recyclerView.postOnAnimation(runnable) else recyclerView.post(runnable)
                }
            } else { // settle back down
                val startOffset = recyclerView.translationY.toInt()
                // Here the delta is the negated start, so -120 moves back by 120 to 0.
                scroller.startScroll(0, startOffset, 0, -startOffset, 300)
                if (scroller.computeScrollOffset()) {
                    if (DeviceUtils.useAnimationPost) recyclerView.postOnAnimation(runnable) else recyclerView.post(runnable)
                }
            }
            super.onStopNestedScroll(coordinatorLayout, recyclerView, target, type)
        }
    }
}
