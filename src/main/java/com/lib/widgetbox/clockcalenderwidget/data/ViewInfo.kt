package com.lib.widgetbox.clockcalenderwidget.data

import androidx.annotation.Keep

/**
 * One view of a compose widget layer, as read from the style's layer_cfg.json: the id of a view in the
 * layer's layout (view_id) or the kind of child to add (view_type: TextView, ImageView, ShapeImageView,
 * MarqueeTextView, TextClock), its background file(s), text or clock format, font file, colour(s), size
 * in dp, padding (for the calendar's day cells, a fraction) and position.
 */
@Keep
class ViewInfo {
    var view_id = ""
    var view_type = ""
    var bg = ""
    var text = ""
    var text_font = ""
    var text_color = ""
    var text_size = 0f
    var padding = 0f
    var position: ViewPosition? = null
}
