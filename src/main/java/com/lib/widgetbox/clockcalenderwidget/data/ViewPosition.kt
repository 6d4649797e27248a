package com.lib.widgetbox.clockcalenderwidget.data

import androidx.annotation.Keep

/**
 * Where a compose widget's layer or view sits in its parent, as read from the style's layer_cfg.json:
 * x and y are the horizontal and vertical bias (0 to 1), width and height fractions of the parent (0 keeps
 * the view's own size), dim_ratio a "w:h" aspect ratio or empty.
 */
@Keep
class ViewPosition {
    var x = 0f
    var y = 0f
    var width = 0f
    var height = 0f
    var dim_ratio = ""
}
