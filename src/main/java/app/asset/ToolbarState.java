package app.asset;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import app.wallpaper.settings.CropSettings;
import app.wallpaper.source.WallpaperSource;

/**
 * Loads a picture for the wallpaper crop view and keeps how the load went in status:
 * NOT_LOADED until load() runs, then LOADED or ERROR (the picker drops a tile whose picture
 * didn't load).
 */
public final class ToolbarState {
    public static final int NOT_LOADED = 0;
    public static final int ERROR = 1;
    public static final int LOADED = 2;

    public final WallpaperSource source;
    public int status = NOT_LOADED;

    public ToolbarState(WallpaperSource source) {
        this.source = source;
    }

    /** How far the picture's EXIF turns it (0, 90, 180 or 270), read by load(). */
    public int rotation;

    /**
     * Reads the picture, at most about maxSize pixels a side, turned as its EXIF says (as its tile's
     * thumbnail is); null when it can't be read.
     */
    public CropSettings load(int maxSize) {
        Point size = source.getImageDimensions();
        Bitmap preview = size == null ? null : source.decodeSampled(maxSize);
        status = preview == null ? ERROR : LOADED;
        if (preview == null) {
            return null;
        }
        rotation = source.getExifOrientation(source.context);
        if (rotation == 0) {
            return new CropSettings(preview, size.x, size.y);
        }
        Matrix turn = new Matrix();
        turn.setRotate(rotation);
        preview = Bitmap.createBitmap(preview, 0, 0, preview.getWidth(), preview.getHeight(), turn, true);
        return rotation == 180 ? new CropSettings(preview, size.x, size.y) : new CropSettings(preview, size.y, size.x);
    }

    /** The picture's file path, for a picture given as a file (a saved wallpaper). */
    public String filePath;
}
