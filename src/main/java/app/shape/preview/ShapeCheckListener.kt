/*
 * Responds to a shape button becoming checked: it reads the ShapeItem from the button's tag,
 * writes that shape into the fragment's config, reloads the previews and records this button as
 * the selection. Unchecked events are ignored. Unchecking the previously selected button keeps a
 * single button checked, as with a radio group.
 */
package app.shape.preview

import android.widget.CompoundButton
import app.imaging.support.ThemeConfig

class ShapeCheckListener(val outer: ShapeFragmentHost,
                         val fragment: ShapeSelectFragment,
                         val offsetA: Int,
                         val offsetB: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, checked: Boolean) {
        if (checked) {
            val item = buttonView.tag as ShapeItem
            val shape = item.key
            // A non-empty key sets a parsed shape. An empty key clears the shape and, when a
            // preset exists, selects it; indexOf gives -1 if the preset is not in the list.
            if (shape.length > 0) {
                val iconShape = com.bumptech.glide.d.parseIconShape(shape)
                fragment.config!!.applyShape(iconShape)
            } else {
                fragment.config!!.applyShape(null)
                val set = item.drawableSet
                if (set != null) {
                    val config = fragment.config!!
                    config.customShape = null
                    config.presetShape = set
                    // The index comes from the preset list itself, so it stays consistent with
                    // presetShape.
                    config.shapeIndex = config.presetShapes.indexOf(set)
                    ThemeConfig.iconBounds.setEmpty()
                }
            }
            // For preset shapes this receives the empty key.
            fragment.updateControlsEnabled(shape)

            fragment.loadShapes()
            // The stored index is the sum of the two offsets, e.g. offsetA 8 and offsetB 2 select
            // index 10.
            fragment.selectedIndex = offsetA + offsetB
            // This runs after selectedIndex is updated; the unchecked event it raises is ignored
            // by the check at the top if the old button uses this listener.
            if (fragment.selectedButton != null) {
                fragment.selectedButton!!.setChecked(false)
            }
            fragment.selectedButton = buttonView
        }
    }
}
