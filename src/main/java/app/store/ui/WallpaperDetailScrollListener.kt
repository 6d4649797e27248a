/*
 * Keeps the wallpaper header strip and the two detail pagers in step while the header scrolls. On
 * each scroll it reads the first laid-out header child to find how far the header has travelled
 * toward the next item, as a percent. It also scales every header child between 0.9425 and 1 by
 * its distance from the header centre. While the header moves and the main pager is fake dragging,
 * that percent becomes pixels and both pagers are dragged by the difference from the scrollOffset
 * kept by the page listener. Once the header settles, syncPages gets the matching page.
 */
package app.store.ui

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import kotlin.math.floor

class WallpaperDetailScrollListener(private val pagerActivity: WallpaperDetailPagerActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val isLtr = ViewCompat.getLayoutDirection(recyclerView) == ViewCompat.LAYOUT_DIRECTION_LTR
        // Nothing is synced when the header has at most one child, or when the activity has no
        // orientation helper.
        val offset = if (pagerActivity.binding.header.childCount > 1) {
            pagerActivity.orientationHelper?.let { orientationHelper ->
                val lowerLimit = orientationHelper.startAfterPadding
                // upperLimit is the horizontal centre of the header's usable space; child
                // distances below are measured from it.
                val upperLimit = lowerLimit + orientationHelper.totalSpace / 2
                // A single wallpaper is shown at full scale and reported as position 1 with zero
                // travel.
                if (pagerActivity.pagerAdapter.itemCount == 1) {
                    val view = pagerActivity.binding.header.getChildAt(0)
                    view.pivotX = pagerActivity.pagerAdapter.itemWidth.toFloat() / 2
                    view.pivotY = pagerActivity.pagerAdapter.itemHeight
                    view.scaleX = 1.0f
                    view.scaleY = 1.0f
                    Pair(1, 0.0f)
                } else if (pagerActivity.pagerAdapter.itemCount == 2) {
                    null
                } else {
                    val manager = pagerActivity.wpHeaderLayoutManager
                    // offset is the first visible adapter position, returned as the first value of
                    // the pair.
                    val offset = manager.findFirstVisibleItemPosition()
                    var percent = 0.0f
                    val metrics = pagerActivity.resources.displayMetrics
                    for (i in 0 until pagerActivity.binding.header.childCount) {
                        val child = pagerActivity.binding.header.getChildAt(i)
                        val childStart = orientationHelper.getDecoratedStart(child).toFloat()
                        var centerX = floor(childStart + orientationHelper.getDecoratedMeasurement(child) / 2.0f).toInt()

                        // update percent
                        if (i == 0) { // only calculate percent for the first position
                            val adapter = pagerActivity.pagerAdapter
                            val scrollEnabled = pagerActivity.isScrollEnabled
                            val position = offset

                            val a: Float
                            var b: Float
                            // Position 0 uses its own anchor: percent is 0 when the first centre
                            // sits at b and 1 when it reaches x. Example: itemWidth 600,
                            // itemMargin 20, edgePadding 60 and firstItemOffset 400 give x 340 and
                            // b 40, so a centre at 190 gives 0.5.
                            if (position == 0) {
                                val x = (adapter.itemWidth + adapter.itemMargin + adapter.edgePadding) / 2.0f
                                a = adapter.itemMargin.toFloat()
                                b = adapter.firstItemOffset - a - x
                                percent = if (isLtr) {
                                    val p = 1.0f * (centerX.toFloat() - b) / (x - b)
                                    // A centre before b goes negative, scaled by one item width
                                    // plus three margins.
                                    if (centerX.toFloat() < b) {
                                        1.0f * (centerX.toFloat() - b) / (adapter.itemMargin * 3 + adapter.itemWidth)
                                    } else if (!scrollEnabled && position == adapter.itemCount - 2 - 1) {
                                        if (p > 0) { // over scroll
                                            p
                                        } else {
                                            0.0f
                                        }
                                    } else {
                                        p
                                    }
                                } else {
                                    val r = 1.0f * (metrics.widthPixels - b - centerX) / (metrics.widthPixels - x - b)
                                    if (centerX > metrics.widthPixels - b) {
                                        1.0f * (metrics.widthPixels - b - centerX) / (adapter.itemMargin * 3 + adapter.itemWidth)
                                    } else {
                                        r
                                    }
                                }
                            } else {
                                // Later positions measure travel toward the screen centre w.
                                // Example: 1080 px width, margin 20, width 600 and firstItemOffset
                                // 400 give b 60 after integer halving, so a centre at 300 yields
                                // 240 / 480 = 0.5.
                                val w = metrics.widthPixels / 2
                                a = adapter.itemMargin.toFloat()
                                b = adapter.firstItemOffset - a - (adapter.itemMargin * 2 + adapter.itemWidth) / 2
                                // With two children, scrolling disabled and the second-to-last
                                // position first, b is measured back from the right edge instead.
                                if (pagerActivity.binding.header.childCount == 2 && !scrollEnabled && position == adapter.itemCount - 2) {
                                    b = (metrics.widthPixels - adapter.edgePadding - adapter.itemMargin - adapter.itemWidth -
                                            (adapter.itemMargin * 2 + adapter.itemWidth) / 2).toFloat()
                                }
                                if (!isLtr) {
                                    b = metrics.widthPixels - b
                                }
                                percent = ((centerX - b).toDouble() / (w - b)).toFloat()
                            }
                            if (!scrollEnabled && position == adapter.itemCount - 3 && percent < 0) {
                                // over scroll
                                val x = metrics.widthPixels - adapter.edgePadding - adapter.itemMargin - adapter.itemWidth -
                                        (adapter.itemMargin * 2 + adapter.itemWidth) / 2
                                val y = ((adapter.itemMargin * 2 + adapter.itemWidth).toFloat() / 2 - x) /
                                        (metrics.widthPixels / 2 - x) - 1.0f
                                percent = Math.abs(centerX - b) * y / (adapter.firstItemOffset - a)
                            }
                        }
                        val itemCount = pagerActivity.pagerAdapter.itemCount
                        // For the last adapter item the centre is recomputed from the child's own
                        // width rather than its decorated measurement.
                        centerX = if (itemCount == manager.getPosition(child) + 1) {
                            orientationHelper.getDecoratedStart(child) + child.width / 2
                        } else {
                            centerX
                        }
                        // update size
                        val dis = Math.abs(centerX - upperLimit).toFloat()
                        // The first adapter item reaches scale 1 when its distance from the centre
                        // equals leftSpace, the gap between the centre and half the child's width.
                        val size = if (manager.getPosition(child) == 0) {
                            val leftSpace = Math.abs(upperLimit - orientationHelper.getDecoratedMeasurement(child) / 2)
                            0.9425f + (1 - Math.abs(dis - leftSpace) / Math.abs(upperLimit - leftSpace)) *
                                    0.0575f
                        } else {
                            // Other items grow linearly from 0.9425 at upperLimit away to about 1
                            // at the centre. Example: upperLimit 540 and dis 270 give 0.9425 + 0.5
                            // × 0.0575 ≈ 0.971.
                            if (dis > upperLimit) {
                                0.9425f
                            } else {
                                0.9425f + (1 - dis / upperLimit) * 0.057500005f
                            }
                        }
                        // The formulas can fall below 0.9425 or slightly pass 1, so the value is
                        // clamped into that range.
                        val scale = (if (0.9425f < size) {
                            size
                        } else {
                            0.9425f
                        }).takeIf { it <= 1f } ?: 1f
                        // update view
                        child.scaleX = scale
                        child.scaleY = scale
                        // The pivot is the bottom centre of an item of adapter size, so scaling
                        // keeps the bottom edge fixed.
                        child.pivotX = (pagerActivity.pagerAdapter.itemWidth / 2).toFloat()
                        child.pivotY = pagerActivity.pagerAdapter.itemHeight
                    }
                    Pair(offset, percent)
                }
            }
        } else {
            null
        }
        offset?.let {
            // Pagers are only dragged while the header itself is moving, not on layout passes of
            // an idle header.
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                // calculate offset
                val percent: Float = offset.second
                // Travel is turned into pixels relative to a full page: percent 1 gives 0, and 0.5
                // on a 1080 px screen gives -540.
                val internalOffsetX = ((percent - 1.0f) * pagerActivity.dm.widthPixels).toInt()

                // center to perform scroll sync
                if (pagerActivity.binding.pager.isFakeDragging) {
                    var detailOffsetX =
                        pagerActivity.scrollOffset - it.first * pagerActivity.dm.widthPixels + internalOffsetX
                    if (ViewCompat.getLayoutDirection(recyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        detailOffsetX = -detailOffsetX
                    }
                    if (!pagerActivity.binding.pager.isFakeDragging) {
                        pagerActivity.binding.pager.beginFakeDrag()
                    }
                    pagerActivity.binding.pager.fakeDragBy(detailOffsetX.toFloat())
                    // The bottom pager is dragged by the same amount, so both pagers follow the
                    // header.
                    if (!pagerActivity.binding.bottomPager.isFakeDragging) {
                        pagerActivity.binding.bottomPager.beginFakeDrag()
                    }
                    pagerActivity.binding.bottomPager.fakeDragBy(detailOffsetX.toFloat())
                }

                // only change the view pager status when header view is settle to the middle
                if (Math.abs(it.second) < 2.0f / (pagerActivity.pagerAdapter.itemMargin * 2 + pagerActivity.pagerAdapter.itemWidth)) {
                    pagerActivity.syncPages(it.first + 1)
                } else if (Math.abs(it.second) == 1.0f) {
                    pagerActivity.syncPages(it.first)
                }
            }
        }
    }
}
