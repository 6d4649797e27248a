package app.wallpaper.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image given by a content or file uri, opened afresh for each read. The picker's saved
 * wallpapers (SavedWallpaperItem) and the crop screen read their pictures through it, and the tile of a
 * picked picture its thumbnail (ThumbnailLoadTask, through the image source's helpers).
 */
public class WallpaperSource extends com.bumptech.glide.d {
    public final Context context;
    public final Uri uri;

    public WallpaperSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public BufferedInputStream openStream() throws FileNotFoundException {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        return stream == null ? null : new BufferedInputStream(stream);
    }

    /** The picture's size from its header, or null when it can't be read. */
    public Point getImageDimensions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream stream = openStream()) {
            BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return options.outWidth > 0 && options.outHeight > 0
                ? new Point(options.outWidth, options.outHeight) : null;
    }

    /** Decodes the whole picture, subsampled so that neither side is much over maxSize. */
    public Bitmap decodeSampled(int maxSize) {
        Point size = getImageDimensions();
        if (size == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(size.x, size.y) / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        try (InputStream stream = openStream()) {
            return BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The part of the picture inside crop (pixels of the picture turned by rotation degrees), turned
     * and scaled to outWidth x outHeight; null when the crop is empty or the picture can't be read.
     */
    public Bitmap decodeCrop(RectF crop, int outWidth, int outHeight, int rotation) {
        Point size = getImageDimensions();
        if (size == null) {
            return null;
        }
        // The crop counts in the turned picture: it goes back to the stored picture's pixels.
        Matrix toTurned = new Matrix();
        toTurned.setRotate(rotation);
        RectF turned = new RectF(0, 0, size.x, size.y);
        toTurned.mapRect(turned);
        toTurned.postTranslate(-turned.left, -turned.top);
        Matrix toStored = new Matrix();
        toTurned.invert(toStored);
        RectF stored = new RectF(crop);
        toStored.mapRect(stored);
        Rect region = new Rect();
        stored.roundOut(region);
        if (!region.intersect(0, 0, size.x, size.y) || outWidth <= 0 || outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        boolean sideways = rotation % 180 != 0;
        options.inSampleSize = Math.max(1, Math.min(region.width() / (sideways ? outHeight : outWidth),
                region.height() / (sideways ? outWidth : outHeight)));
        Bitmap part;
        try (InputStream stream = openStream()) {
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(stream, false);
            part = decoder.decodeRegion(region, options);
            decoder.recycle();
        } catch (IOException e) {
            // The region decoder reads no GIF: the whole picture is read and the region cut from it.
            Bitmap whole = decodeSampled(Integer.MAX_VALUE);
            part = whole == null ? null : Bitmap.createBitmap(whole, region.left, region.top, region.width(), region.height());
        } catch (RuntimeException e) {
            return null;
        }
        if (part == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        matrix.postScale(outWidth / (float) (sideways ? part.getHeight() : part.getWidth()),
                outHeight / (float) (sideways ? part.getWidth() : part.getHeight()));
        return Bitmap.createBitmap(part, 0, 0, part.getWidth(), part.getHeight(), matrix, true);
    }
}
