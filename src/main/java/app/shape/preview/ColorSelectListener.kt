package app.shape.preview

import app.colorpicker2.OnColorSelectedListener

/** Stores the picked color in the fragment's config and reloads the shapes. */
class ColorSelectListener(val owner: ShapeSelectFragment) : OnColorSelectedListener {
    override fun onColorSelected(color: Int) {
        // A null config throws here. Clearing useDefaultColor lets the picked color apply to the
        // reloaded shapes.
        owner.config!!.shapeStrokeColor = color
        owner.config!!.shapeStrokeColorAutoFit = false
        owner.loadShapes()
    }
}
