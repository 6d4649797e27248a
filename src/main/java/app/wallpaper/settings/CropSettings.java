package app.wallpaper.settings;

import android.graphics.Bitmap;

/**
 * A picture loaded for the crop view: a bitmap small enough to show, and the size of the full
 * picture, whose pixels the crop rectangle counts in.
 */
public final class CropSettings {
    public final Bitmap preview;
    public final int imageWidth;
    public final int imageHeight;

    public CropSettings(Bitmap preview, int imageWidth, int imageHeight) {
        this.preview = preview;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
