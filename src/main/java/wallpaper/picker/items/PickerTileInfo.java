/*
 * Base class for wallpaper picker tiles. Subclasses build the tile view and apply their wallpaper.
 * By default, onPause, preview and deleteSavedImages do nothing, and preview and crop are allowed
 * only for SavedWallpaperItem instances. The static loadThumbnail decodes a tile bitmap bounded by
 * the picker page size and turned by the given rotation.
 */
package wallpaper.picker.items;


import com.veldedor.launcher.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.wallpaper.crop.SavedWallpaperItem;

import com.android.wallpaperpicker.WallpaperPickerActivity;

public abstract class PickerTileInfo {
    /**
     * Set by a subclass's createView and null until then; ThumbnailLoadTask checks for null before
     * drawing into it.
     */
    public View view;

    public void onPause(WallpaperPickerActivity wallpaperPickerActivity) {
    }

    public boolean supportsPreview() {
        // instanceof also accepts subclasses of SavedWallpaperItem; ResourceWallpaperInfo and
        // UriWallpaperInfo override this to return true.
        return this instanceof SavedWallpaperItem;
    }

    public void preview(WallpaperPickerActivity wallpaperPickerActivity) {}

    public boolean supportsCrop() {
        return this instanceof SavedWallpaperItem;
    }

    public abstract void apply(WallpaperPickerActivity wallpaperPickerActivity);

    public abstract View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup);

    public static Bitmap loadThumbnail(com.bumptech.glide.d imageSource, WallpaperPickerActivity wallpaperPickerActivity, int rotation, boolean restrictUpscale) {
        Resources resources = wallpaperPickerActivity.getResources();
        Point pointSavedThumbnailSize = new Point(
                resources.getDimensionPixelSize(R.dimen.wallpaper_picker_page_width),
                resources.getDimensionPixelSize(R.dimen.wallpaper_picker_page_height));
        int maxWidth = pointSavedThumbnailSize.x;
        int maxHeight = pointSavedThumbnailSize.y;
        Point pointImageDimensions = imageSource.getImageDimensions();
        if (pointImageDimensions == null) {
            // With no dimensions, nothing is decoded and the caller gets null.
            return null;
        }
        Matrix matrix = new Matrix();
        // Rotating the size vector swaps width and height for quarter turns: 4000x3000 at 90
        // degrees maps to (-3000, 4000), and abs gives 3000x4000.
        matrix.setRotate(rotation);
        float[] size = {pointImageDimensions.x, pointImageDimensions.y};
        matrix.mapPoints(size);
        size[0] = Math.abs(size[0]);
        size[1] = Math.abs(size[1]);
        return imageSource.decodeScaledBitmap(maxWidth, maxHeight,
                com.bumptech.glide.f.l((int) size[0], (int) size[1], maxWidth, maxHeight, restrictUpscale), rotation);
    }

    /** Sets the crop view's picture on home and lock (a saved picture sets its file). */
    public void setAsWallpaper(WallpaperPickerActivity wallpaperPickerActivity) {
        wallpaperPickerActivity.cropImageAndSetWallpaper(android.app.WallpaperManager.FLAG_SYSTEM
                | android.app.WallpaperManager.FLAG_LOCK);
    }

    /** Deletes what the tile keeps on the device: only saved pictures keep anything. */
    public void deleteSavedImages(WallpaperPickerActivity wallpaperPickerActivity) {
    }
}
