package com.welrovan.theme.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Behaviour of the theme detail screen's preview strip (the header): scrolling the page up slides
 * the header up until it is out of sight, scrolling back down brings it back.
 */
class ThemeDetailHeaderBehavior(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View,
                                     target: View, axes: Int, type: Int): Boolean {
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int,
                                   consumed: IntArray, type: Int) {
        val current = child.translationY
        val next = (current - dy).coerceIn(-child.height.toFloat(), 0f)
        if (next != current) {
            child.translationY = next
            consumed[1] = (current - next).toInt()
        }
    }
}
