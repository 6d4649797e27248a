package app.shape.preview

import android.graphics.drawable.BitmapDrawable
import app.imaging.support.DeviceUtils

// Rebuilds the framed drawable of every saved shape that has a bitmap.
class LoadShapesCoroutine(private val pager: ShapeSelectFragment) {
    fun run() {
        for (item in pager.savedShapes) {
            if (item.bitmap != null) {
                // Items without a bitmap keep their current drawable. config must be non-null
                // here.
                item.drawable = DeviceUtils.toDrawable(pager.config!!.frame(pager.activity, BitmapDrawable(item.bitmap), item.cornerRadius, item.margin), pager.activity)
            }
        }
    }

}
