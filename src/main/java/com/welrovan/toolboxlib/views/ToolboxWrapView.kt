package com.welrovan.toolboxlib.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holder in a toolbox cell for a view shown in place of the tool's icon; ToolboxAdapter empties
 * and hides it when it binds a plain tool.
 */
class ToolboxWrapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
