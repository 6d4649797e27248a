package app.asset;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * An image the wallpaper picker shows: a wallpaper's thumbnail or an option's preview, decoded on
 * demand.
 */
public abstract class Asset {
    /** The decoded image, or null when it can't be read. */
    public abstract Bitmap getBitmap(Context context);

    /**
     * Shows the image in imageView: the placeholder colour at once, then the image, decoded off the
     * main thread and drawn with the given Glide options; nothing is drawn once the activity is finishing
     * or destroyed.
     */
    public void loadPreview(Activity activity, ImageView imageView, int placeholderColor, RequestOptions options) {
        imageView.setBackgroundColor(placeholderColor);
        final Context appContext = activity.getApplicationContext();
        new Thread(() -> {
            final Bitmap bitmap = getBitmap(appContext);
            activity.runOnUiThread(() -> {
                if (bitmap != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    Glide.with(activity).load(bitmap).apply(options).into(imageView);
                }
            });
        }, "AssetPreview").start();
    }
}
