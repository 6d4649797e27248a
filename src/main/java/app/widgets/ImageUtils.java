package app.widgets;

import android.util.Log;

/**
 * The log of SectionControllerFactory.findLibraryInApk's search for a native library in the APKs: the
 * caller hands an instance in and each step is written through i (a format and its arguments).
 */
public final class ImageUtils {
    public static void i(String format, Object[] args) {
        Log.i("ImageUtils", String.format(format, args));
    }
}
