/*
 * Estimates how far a RecyclerView has scrolled. For each item that has been first on screen, it
 * remembers that item's height and its top relative to the list's padding, then sums the heights
 * above the current first item. onScrolled keeps this table, finds the first visible position
 * through the layout manager, and passes the offset to the header of the HeadBehaviorScrollProxy
 * this object must be, changing the header's width and alpha. Items that were never seen first
 * count as height zero.
 */
package app.wallpaper

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Records the height and top of the first visible item to derive the scroll offset, then resizes
 * and fades the detail header of the owning [HeadBehaviorScrollProxy] from it.
 */
abstract class ScrollOffsetTracker : RecyclerView.OnScrollListener(), View.OnScrollChangeListener {
    // Two slots per item: the height at the even index, the top offset at the odd index.
    var itemOffsets: IntArray? = null

    final override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager!!
        // The table needs two ints per adapter item. An empty adapter leaves everything untouched,
        // the header included.
        val childCount = layoutManager.itemCount * 2
        if (childCount <= 0) {
            return
        }

        // The table only grows. When the item count rises, a larger array is made and the old
        // slots are copied into its front, so heights already recorded are kept.
        if (itemOffsets == null || itemOffsets!!.size < childCount) {
            val previous = itemOffsets
            itemOffsets = IntArray(childCount)

            if (previous != null) {
                var index = 0
                for (value in itemOffsets!!) {
                    if (index < previous.size) {
                        itemOffsets!![index] = previous[index]
                    }
                    index++
                }
            }
        }

        val firstView = recyclerView.getChildAt(0)
        if (firstView != null) {
            // For a staggered grid with two spans, the first position is the smaller of the two
            // columns' first positions; with any other span count it is the first column's. A
            // linear manager is asked directly, and any other manager uses 0.
            val firstIndex = if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
                val layoutManager2 = recyclerView.layoutManager as StaggeredGridLayoutManager
                val n = layoutManager2.spanCount
                if (n > 0) {
                    val columnIndexs = IntArray(n)
                    layoutManager2.findFirstVisibleItemPositions(columnIndexs)
                    if (n == 1) columnIndexs[0] else if (n == 2) Math.min(columnIndexs[0], columnIndexs[1]) else columnIndexs[0]
                } else {
                    0
                }
            } else if (recyclerView.layoutManager is LinearLayoutManager) {
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            } else {
                0
            }

            val firstHeightIndex = firstIndex * 2
            // Position -1 returns here, as there is no visible item to record.
            if (firstHeightIndex < 0) {
                return
            }

            itemOffsets!![firstHeightIndex] = firstView.height
            itemOffsets!![firstHeightIndex + 1] = firstView.top - recyclerView.paddingTop
        }

        val firstVisibleItem = if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
            val layoutManager2 = recyclerView.layoutManager as StaggeredGridLayoutManager
            val n = layoutManager2.spanCount
            if (n > 0) {
                val columnIndexs = IntArray(n)
                layoutManager2.findFirstVisibleItemPositions(columnIndexs)
                if (n == 1) columnIndexs[0] else if (n == 2) Math.min(columnIndexs[0], columnIndexs[1]) else columnIndexs[0]
            } else {
                0
            }
        } else if (recyclerView.layoutManager is LinearLayoutManager) {
            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        } else {
            0
        }

        var scrollY = 0
        // scrollY is the sum of the height slots before the first visible item minus that item's
        // top slot; unwritten slots count as 0.
        if (itemOffsets != null && firstVisibleItem >= 0) {
            var offsetHeight = 0
            var index = 0
            // With heights 100 and 120 recorded for items 0 and 1, and item 2 first on screen with
            // top slot -30, scrollY is 220 - (-30) = 250.
            while (index < firstVisibleItem) {
                val heightIndex = index * 2
                if (heightIndex + 1 < itemOffsets!!.size) {
                    offsetHeight += itemOffsets!![heightIndex]
                }
                index++
            }

            val firstHeightIndex = firstVisibleItem * 2
            scrollY = if (firstHeightIndex < itemOffsets!!.size) {
                offsetHeight - itemOffsets!![firstHeightIndex + 1]
            } else {
                offsetHeight
            }
        }

        // This cast throws unless the tracker is a HeadBehaviorScrollProxy.
        val behavior = (this as HeadBehaviorScrollProxy).headBehavior
        val header = behavior.headView
        if (header != null) {
            val offset = Math.abs(scrollY).toFloat()
            val headHeight = behavior.headHeight
            val halfHeight = headHeight / 2f
            val params = behavior.headParams!!
            // The offset is capped at half the head height. With headHeight 200, an offset of 0
            // gives headWidth minus twice widthShrink, 50 gives headWidth minus widthShrink, and
            // 100 or more gives headWidth.
            params.width = (behavior.headWidth - (1.0f - Math.min(offset, halfHeight) / (headHeight - halfHeight)) * (behavior.widthShrink * 2f)).toInt()
            header.layoutParams = behavior.headParams
            // Alpha is not capped here. With a half height of 100, it reaches 1 at offset 100 and
            // goes past 1 beyond that.
            header.alpha = Math.abs(scrollY) / halfHeight
        }
    }
}
