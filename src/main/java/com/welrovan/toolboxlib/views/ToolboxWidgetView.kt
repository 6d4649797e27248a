package com.welrovan.toolboxlib.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Base of the toolbox panels (themes, wallpapers, weather): a frame that spans the width of the
 * toolbox list it is added to, and grows with its content.
 */
open class ToolboxWidgetView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        // ToolboxActivity adds the panels with addView(view), which keeps these params.
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
