/*
 * Passes the drawable's bitmap to WallpaperSetActivity.saveThumbnail under the name of the
 * wallpaper at position. The drawable must be a non-null BitmapDrawable, or the cast throws.
 */
package app.store.ui

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.WallpaperSetActivity

internal fun saveWallpaper(drawable: Drawable?, activity: WallpaperDetailPagerActivity, position: Int) {
    val bitmap = (drawable as BitmapDrawable).bitmap
    WallpaperSetActivity.saveThumbnail(bitmap, activity.beans[position].name)
}
