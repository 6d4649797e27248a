/*
 * Contract for an image source that reports its full size and decodes one rectangle of it.
 */
package app.asset;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

public interface DecodableAsset {
    int getHeight();

    int getWidth();

    Bitmap decodeRegion(Rect rect, BitmapFactory.Options options);
}
