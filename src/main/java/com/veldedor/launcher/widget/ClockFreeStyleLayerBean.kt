/*
 * Describes one layer of a style: an optional ViewPosition, a type string and an optional list of
 * ViewInfo. toString prints the position's size and coordinates, and each value reads "null" when
 * position is absent.
 */
package com.veldedor.launcher.widget

import androidx.annotation.Keep
import com.lib.widgetbox.clockcalenderwidget.data.ViewInfo
import com.lib.widgetbox.clockcalenderwidget.data.ViewPosition
import java.util.ArrayList

@Keep
class ClockFreeStyleLayerBean {
    var position: ViewPosition? = null
    var type = ""
    var views: ArrayList<ViewInfo>? = null

    override fun toString(): String {
        return "width=${position?.width} height=${position?.height} x=${position?.x} y=${position?.y}"
    }
}
