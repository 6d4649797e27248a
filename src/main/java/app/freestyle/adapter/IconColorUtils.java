package app.freestyle.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Colour of an icon, to pick the icon back whose colour matches it. */
public final class IconColorUtils {
    /** Returned by findDominantColor when the icon has no opaque pixel to judge by. */
    public static final int NO_COLOR = 0xFF123456;

    private IconColorUtils() {
    }

    /**
     * The most frequent colour among the icon's opaque pixels, counted in buckets of 4 bits per
     * channel; the bucket's mean colour is returned.
     */
    public static int findDominantColor(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] counts = new int[4096];
        long[] sums = new long[4096 * 3];
        int best = -1;
        for (int p : pixels) {
            if (Color.alpha(p) < 128) {
                continue;
            }
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            int bucket = ((r >> 4) << 8) | ((g >> 4) << 4) | (b >> 4);
            counts[bucket]++;
            sums[bucket * 3] += r;
            sums[bucket * 3 + 1] += g;
            sums[bucket * 3 + 2] += b;
            if (best < 0 || counts[bucket] > counts[best]) {
                best = bucket;
            }
        }
        if (best < 0) {
            return NO_COLOR;
        }
        int n = counts[best];
        return Color.rgb((int) (sums[best * 3] / n), (int) (sums[best * 3 + 1] / n), (int) (sums[best * 3 + 2] / n));
    }

    /** The mean colour of the icon's visible pixels, each weighted by its alpha. */
    public static int findAverageColor(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, weight = 0;
        for (int p : pixels) {
            int a = Color.alpha(p);
            r += (long) Color.red(p) * a;
            g += (long) Color.green(p) * a;
            b += (long) Color.blue(p) * a;
            weight += a;
        }
        if (weight == 0) {
            return Color.BLACK;
        }
        return Color.rgb((int) (r / weight), (int) (g / weight), (int) (b / weight));
    }
}
