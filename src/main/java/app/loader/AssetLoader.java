package app.loader;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.asset.Asset;

/**
 * Decodes a wallpaper's image off the main thread and hands it to the callback on the main
 * thread; a result for an activity that is finishing by then is dropped.
 */
public final class AssetLoader {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Told the decoded image, or null when it can't be read. */
    public interface Callback {
        void onAssetLoaded(Bitmap bitmap);
    }

    private AssetLoader() {
    }

    public static void load(Activity activity, Asset asset, Callback callback) {
        final Activity host = activity;
        executor.execute(() -> {
            final Bitmap bitmap = asset.getBitmap(host.getApplicationContext());
            host.runOnUiThread(() -> {
                if (!host.isFinishing()) {
                    callback.onAssetLoaded(bitmap);
                }
            });
        });
    }
}
