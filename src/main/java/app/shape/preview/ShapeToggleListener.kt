/*
 * Maps the checked stroke-color radio button onto the fragment's shape config and reloads the
 * shapes. The three fixed colors turn auto-fit off, the custom choice turns it on with its own
 * color, and unknown ids change nothing. config must be set before any button is checked.
 */
package app.shape.preview


import com.veldedor.launcher.R
import android.widget.RadioGroup

class ShapeToggleListener(private val fragment: ShapeSelectFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
        when (i) {
            R.id.translucent_color_button -> fragment.config!!.shapeStrokeColor = -1996488705
            R.id.white_color_button -> fragment.config!!.shapeStrokeColor = -1
            R.id.no_color_button -> fragment.config!!.shapeStrokeColor = 0
            R.id.custom_color_button -> {
                val config = fragment.config!!
                config.shapeStrokeColorAutoFit = true
                config.shapeStrokeColor = 267461462
                fragment.loadShapes()
                return
            }
            else -> return
        }
        fragment.config!!.shapeStrokeColorAutoFit = false
        fragment.loadShapes()
    }
}
