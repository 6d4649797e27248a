package app.asset;

import android.graphics.Bitmap;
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

    /** Reads the picture, at most about maxSize pixels a side; null when it can't be read. */
    public CropSettings load(int maxSize) {
        Point size = source.getImageDimensions();
        Bitmap preview = size == null ? null : source.decodeSampled(maxSize);
        status = preview == null ? ERROR : LOADED;
        return preview == null ? null : new CropSettings(preview, size.x, size.y);
    }

    /** The picture's file path, for a picture given as a file (a saved wallpaper). */
    public String filePath;
}
