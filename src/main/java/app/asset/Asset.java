package app.asset;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image the wallpaper picker shows: a wallpaper's thumbnail or an option's preview, decoded on
 * demand.
 */
public abstract class Asset {
    /** The decoded image, or null when it can't be read. */
    public abstract Bitmap getBitmap(Context context);
}
