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
}
