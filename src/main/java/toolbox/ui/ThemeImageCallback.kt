/*
 * A Glide target on the label TextView: a loaded drawable becomes the label's background, not its
 * image, and when Glide clears the request the placeholder it passes (possibly null) replaces it.
 */
package toolbox.ui

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import databinding.ToolboxThemeItemBinding

/** Puts the rounded dimming overlay behind the label of the last theme cell. */
class ThemeImageCallback(val binding: ToolboxThemeItemBinding, val label: TextView) :
    CustomViewTarget<TextView, Drawable>(label) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        label.background = resource
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        label.background = placeholder
    }

    /**
     * A failed load changes nothing.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
    }
}
