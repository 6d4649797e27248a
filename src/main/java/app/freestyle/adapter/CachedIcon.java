package app.freestyle.adapter;

import android.graphics.Bitmap;

/** One free-style icon slot in the style's icon cache; bitmap stays null until IconLoadTask has drawn it. */
public final class CachedIcon {
    public Bitmap bitmap;
}
