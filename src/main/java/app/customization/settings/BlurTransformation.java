/*
 * Blurs a bitmap for a preview background as a Glide transformation. The source is scaled so that
 * it can hold the screen size, a screen-sized area centred in that scaled image is mapped back to
 * source pixels and cropped out, and the crop is shrunk and blurred. The screen size is read once
 * in the constructor and reused for each transform.
 */
package app.customization.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.WindowManager;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.android.renderscript.Toolkit;

import java.security.MessageDigest;

import app.iconrender.StorageMigrator;
import app.widgets.TaskDispatcher;

public final class BlurTransformation extends BitmapTransformation {
    public final Point screenSize;
    public final Context context;

    public BlurTransformation(Context context, boolean z) {
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        screenSize = TaskDispatcher.getInstance().getScreenSize(windowManager.getDefaultDisplay());
        this.context = context;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the same constant for every instance, whatever screen size it holds, so Glide
        // treats all of them as one transformation when caching.
        messageDigest.update("preview".getBytes());
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap bitmap, int i, int i2) {
        Point point = new Point(bitmap.getWidth(), bitmap.getHeight());
        // The checks below need both dimensions multiplied by f to reach at least the screen size.
        float f = StorageMigrator.computeCoverScale(point, this.screenSize);
        Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Point scaledSize = new Point(Math.round(((float)bitmap.getWidth()) * f), Math.round(((float)bitmap.getHeight()) * f));
        Point screen = this.screenSize;
        if (screen.x > scaledSize.x || screen.y > scaledSize.y) {
            // Thrown when the scaled source is smaller than the screen on either axis, so a
            // centred crop cannot fit.
            throw new IllegalArgumentException("Inner rectangle " + screen + " should be contained completely within the outer rectangle " + scaledSize + ".");
        }
        // Center the screen-sized area inside the scaled bitmap and map it back to source coordinates
        Point offset = new Point();
        offset.x = Math.round((scaledSize.x - screen.x) / 2.0f);
        offset.y = Math.round((scaledSize.y - screen.y) / 2.0f);
        // Offsets and the crop size are divided by f to map them back to source pixels. Example
        // with a 2000x1000 source, a 1080x1920 screen and f = 1.92: the scaled size is 3840x1920
        // and the offset is (1380, 0), giving a crop of (719, 0, 1282, 1000).
        int left = Math.round(offset.x / f);
        int top = Math.round(offset.y / f);
        Rect crop = new Rect(left, top, Math.round(screen.x / f) + left, Math.round(screen.y / f) + top);
        // If rounding pushes the crop past the source edges, the whole uncropped bitmap is used
        // instead.
        if (bounds.contains(crop)) {
            bitmap = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap scaled = null;
        Bitmap blurred = null;
        try {
            Rect target = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // scaleToFit sets the target size from a fifth of each cropped dimension, so the blur
            // runs on a much smaller image.
            StorageMigrator.scaleToFit(width / 5, height / 5, target);
            scaled = Bitmap.createScaledBitmap(bitmap, target.width(), target.height(), true);
            // The bitmap is converted to ARGB_8888 before blurring; the old one is recycled and
            // the copy takes its place, so the finally block recycles the copy.
            if (scaled.getConfig() != Bitmap.Config.ARGB_8888) {
                Bitmap bitmapCopy = scaled.copy(Bitmap.Config.ARGB_8888, false);
                scaled.recycle();
                scaled = bitmapCopy;
            }
            blurred = Toolkit.INSTANCE.blur(scaled, 20);
        } catch (IllegalArgumentException th) {
            Log.e("BitmapProcessor", "error while blurring bitmap", th);
        } finally {
            // Only the intermediate scaled bitmap is recycled; the blurred result belongs to the
            // caller.
            if (scaled != null) {
                scaled.recycle();
            }
        }
        return blurred;
    }
}
