/*
 * Marks only the page-indicator dot at the newly selected ViewPager2 position as selected. The dot
 * count is read from a shared IntRef on each call, so later changes to it apply.
 */
package app.shape.preview

import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

class ShapePageChangeListener(private val mPageCount: Ref.IntRef, private val pager: ShapeSelectFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        for (i in 0 until mPageCount.element) {
            val indicator = pager.binding.pageIndicator.getChildAt(i) as ImageView
            indicator.isSelected = i == position
        }
    }

}
