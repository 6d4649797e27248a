package app.freestyle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

/** Finds where an icon's visible content lies within its bitmap. */
public final class IconBoundsDetector {
    private static IconBoundsDetector instance;

    /** Pixels with an alpha at or below this count as transparent. */
    private static final int MIN_VISIBLE_ALPHA = 40;

    private IconBoundsDetector() {
    }

    public static synchronized IconBoundsDetector getInstance(Context context) {
        if (instance == null) {
            instance = new IconBoundsDetector();
        }
        return instance;
    }

    /**
     * The smallest rectangle holding every visible pixel of the bitmap, as the first element; an
     * empty rectangle when nothing is visible.
     */
    public Rect[] findBounds(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.alpha(pixels[y * w + x]) > MIN_VISIBLE_ALPHA) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        Rect bounds = right < 0 ? new Rect() : new Rect(left, top, right + 1, bottom + 1);
        return new Rect[]{bounds};
    }
}
