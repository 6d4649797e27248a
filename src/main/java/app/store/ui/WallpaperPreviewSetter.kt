/*
 * Saves the preview's bitmap as the thumbnail for the view's wallpaper name; the drawable must be
 * a BitmapDrawable and wallpaperData non-null, or run throws.
 */
package app.store.ui

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.welrovan.theme.store.WallpaperSetActivity
import com.welrovan.theme.store.view.WallpaperPreviewItemView

class WallpaperPreviewSetter(private val previewDrawable: Drawable, private val previewView: WallpaperPreviewItemView) : Runnable {
    override fun run() {
        val previewBitmap = (previewDrawable as BitmapDrawable).bitmap
        WallpaperSetActivity.saveThumbnail(previewBitmap, previewView.wallpaperData!!.wallpaperName)
    }
}
