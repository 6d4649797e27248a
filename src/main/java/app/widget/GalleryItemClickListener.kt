/*
 * Opens the host's image picker when a gallery image is clicked, handing it a GalleryImagePicker
 * built from the widget, target image view, optional current bitmap and name.
 */
package app.widget

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.veldedor.launcher.widget.ComposeWidgetView
import com.veldedor.launcher.widget.GalleryImagePicker
import imagepick.ImagePickHost

/** Listener for gallery image clicks that opens the image picker. */
class GalleryItemClickListener(
    private val widget: ComposeWidgetView,
    private val imageView: ImageView,
    private val bitmap: Bitmap?,
    private val name: String
) : View.OnClickListener {
    /**
     * The widget's context must implement ImagePickHost, or this cast throws ClassCastException on
     * every click.
     */
    override fun onClick(v: View?) {
        (widget.context as ImagePickHost).pickImage(
            GalleryImagePicker(
                widget, imageView, bitmap, name
            )
        )
    }
}
