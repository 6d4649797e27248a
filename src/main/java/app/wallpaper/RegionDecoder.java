package app.wallpaper;

import android.graphics.Point;

/** Told the raw size of an image asset before it is decoded; null when the size could not be read. */
public interface RegionDecoder {
    void onRawDimensions(Point size);
}
