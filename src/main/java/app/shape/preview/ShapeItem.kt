package app.shape.preview

import android.graphics.drawable.Drawable
import app.imaging.support.DrawableSet

/**
 * One cell of the icon-shape picker (ShapeSelectFragment): its title, its icon (a drawable, else the resource
 * [iconRes]), the shape's key (empty for the theme's own icon sets, which carry [drawableSet] instead).
 */
class ShapeItem(var title: String = "", icon: Int = 0, var key: String = "") {
    var iconRes: Int = icon
    var icon: Drawable? = null
    var drawableSet: DrawableSet? = null
}
