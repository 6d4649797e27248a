package app.iconrender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The wallpaper picker's small helpers: the crop and zoom arithmetic of the preview and blur, theme colour
 * attributes, starting a picker for a result, and moving the rotating wallpaper file to device storage.
 */
public final class StorageMigrator {
    /** The rotating wallpaper that RotationWallpaperUpdateReceiver reads from device-protected storage. */
    public static final String ROTATING_WALLPAPER = "rotating_wallpaper.jpg";

    private StorageMigrator() {
    }

    /** The scale at which a picture of size {@code image} covers {@code screen} in both axes. */
    public static float computeCoverScale(Point image, Point screen) {
        return Math.max(screen.x / (float) image.x, screen.y / (float) image.y);
    }

    /** Shrinks {@code rect} in place, keeping its aspect, until it fits in maxWidth x maxHeight. */
    public static void scaleToFit(int maxWidth, int maxHeight, Rect rect) {
        float scale = Math.min(maxWidth / (float) rect.width(), maxHeight / (float) rect.height());
        if (scale >= 1.0f) {
            return;
        }
        rect.right = rect.left + Math.round(rect.width() * scale);
        rect.bottom = rect.top + Math.round(rect.height() * scale);
    }

    /** The part of a picture of size {@code image} that a view of size {@code view} shows when it crops to fill. */
    public static Rect calculateVisibleRect(Point image, Point view) {
        float scale = computeCoverScale(image, view);
        int width = Math.min(image.x, Math.round(view.x / scale));
        int height = Math.min(image.y, Math.round(view.y / scale));
        int left = (image.x - width) / 2;
        int top = (image.y - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /** The smallest zoom at which {@code visible} fills the view. */
    public static float calculateMinZoom(Point visible, Point view) {
        return computeCoverScale(visible, view);
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The colour a theme attribute of the activity names; 0 if it names none. */
    public static int getColorAttr(Activity activity, int attr) {
        return getAttrColor(activity, attr);
    }

    public static int getAttrColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** An app gone since its row was listed says so, as the launcher's own starts do. */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        com.veldedor.launcher.Utilities.startActivityForResultSafely(activity, intent, requestCode);
    }

    /** Moves the rotating wallpaper file from {@code from}'s files to {@code to}'s files. */
    public static void migrate(Context from, Context to) throws IOException {
        File source = from.getFileStreamPath(ROTATING_WALLPAPER);
        File target = to.getFileStreamPath(ROTATING_WALLPAPER);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        if (!source.delete()) {
            throw new IOException("Could not delete " + source);
        }
    }

    /**
     * The corner radius of a preview card as wide as previewWidth: the screen's own corner radius,
     * scaled by the preview's width to the screen's (the preview is the screen made small).
     */
    public static float getCornerRadius(Activity activity, int previewWidth) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        return activity.getResources().getDimension(com.veldedor.launcher.R.dimen.screen_corner_radius)
                * previewWidth / screenWidth;
    }
}
