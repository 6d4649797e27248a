package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Cuts the transparent margin off an icon and scales what is left back to the icon's size, so an
 * icon drawn small inside its bitmap fills the shape it is put in. Each trim returns null when
 * there is nothing to cut (or nothing drawn), and the caller keeps its bitmap.
 */
public class BitmapTrimmer {
    public static final int defaultDensity = DisplayMetrics.DENSITY_DEFAULT;
    /** Pixels at or below this alpha count as margin. */
    private static final int ALPHA_THRESHOLD = 20;

    private final int density;

    public BitmapTrimmer(Context context, int density) {
        this.density = density > 0 ? density : context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Trims an icon for the iOS base: the drawn part, made square about its centre. */
    public Bitmap trimIos(Bitmap bitmap) {
        Bitmap trimmed = trim(bitmap);
        if (trimmed != null) trimmed.setDensity(density);
        return trimmed;
    }

    /** Trims an icon whose drawn part is square (within a tenth), so it fills a square shape. */
    public Bitmap trimSquare(Bitmap bitmap) {
        Rect bounds = contentBounds(bitmap);
        if (bounds == null || Math.abs(bounds.width() - bounds.height()) * 10 > Math.max(bounds.width(), bounds.height())) {
            return null;
        }
        return trimIos(bitmap);
    }

    /** The drawn part of the bitmap made square about its centre and scaled to the bitmap's size. */
    public static Bitmap trim(Bitmap bitmap) {
        Rect bounds = contentBounds(bitmap);
        if (bounds == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.max(bounds.width(), bounds.height());
        int left = Math.max(0, Math.min(w - side, bounds.centerX() - side / 2));
        int top = Math.max(0, Math.min(h - side, bounds.centerY() - side / 2));
        Rect square = new Rect(left, top, Math.min(w, left + side), Math.min(h, top + side));
        if (square.width() >= w && square.height() >= h) return null;
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, square, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static Rect contentBounds(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((pixels[y * w + x] >>> 24) > ALPHA_THRESHOLD) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        return right < 0 ? null : new Rect(left, top, right + 1, bottom + 1);
    }
}
