/*
 * Takes a picked gallery image and hands it, with the mask, name and target ImageView, to a
 * WidgetImageTask run by TaskExecutor.
 */
package com.veldedor.launcher.widget

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import app.flags.TaskExecutor
import picker.ImagePickedListener
import app.widget.WidgetImageTask

class GalleryImagePicker(private val outer: ComposeWidgetView, private val iv: ImageView, private val maskBitmap: Bitmap?, private val name: String) :
    ImagePickedListener {

    override fun onImagePicked(uri: Uri?) {
        // A null uri starts no task.
        uri?.let {
            TaskExecutor.execute(WidgetImageTask(outer, uri, maskBitmap, name, iv))
        }
    }
}
