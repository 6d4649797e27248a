package app.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * A picture given by a content uri (the gallery option's latest photo), decoded through the
 * content resolver when asked for.
 */
public class DimensionsDecoder extends Asset {
    public final Context context;
    public final Uri uri;

    public DimensionsDecoder(Context context, Uri uri) {
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    @Override
    public Bitmap getBitmap(Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** The thread that crops a decoded picture to the region asked for. */
    public static final java.util.concurrent.ExecutorService decodeExecutor =
            java.util.concurrent.Executors.newSingleThreadExecutor();

    /**
     * Decodes the picture on decodeExecutor, sampled down by powers of two while it stays at least
     * width x height, and hands it to callback; null when it can't be read.
     */
    public void decodeBitmap(int width, int height, wallpaper.DecodeCallback callback) {
        decodeExecutor.execute(() -> {
            Bitmap bitmap = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    if (in != null) {
                        BitmapFactory.decodeStream(in, null, options);
                    }
                }
                int sample = 1;
                while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                        && options.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bitmap = in == null ? null : BitmapFactory.decodeStream(in, null, options);
                }
            } catch (IOException | SecurityException e) {
                bitmap = null;
            }
            callback.onBitmapDecoded(bitmap);
        });
    }
}
