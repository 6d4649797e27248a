package app.shape.preview


import com.veldedor.launcher.R
import android.widget.RadioGroup

class ShapeToggleListener(private val fragment: ShapeSelectFragment) : RadioGroup.OnCheckedChangeListener {
    /**
     * Preset colors fall through and clear isCustomBackground. The custom option returns early so
     * its flag stays true. Unknown ids return without reloading.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
        when (i) {
            // config must be non-null whenever a button is checked, or the !! throws.
            R.id.radio_brush -> fragment.config!!.backgroundColor = -1996488705
            R.id.duck_radioButton_2 -> fragment.config!!.backgroundColor = -1
            R.id.clock_radioButton_2 -> fragment.config!!.backgroundColor = 0
            R.id.column_radioButton_2 -> {
                val config = fragment.config!!
                config.isCustomBackground = true
                config.backgroundColor = 267461462
                fragment.loadShapes()
                return
            }
            else -> return
        }
        fragment.config!!.isCustomBackground = false
        fragment.loadShapes()
    }
}
