/*
 * Saves an image loaded by Glide as the new firework background and hands control back to the
 * activity. Once the resource arrives as a BitmapDrawable, its bitmap is written as JPEG to
 * savePath and the path is stored under firework_bg_url in the default shared preferences. After
 * that, the host MainActivity's loading view is hidden and a SwitchTask is posted to its libGDX
 * application. Load start and load failure do nothing.
 */
package app.gallery;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import app.clicks.SwitchTask;
import app.theme.holder.MultiCallbackHandler;
import com.tcg.libgdxwallpaper.MainActivity;

import java.io.FileOutputStream;

public final class BackgroundSaveTarget extends com.bumptech.glide.request.target.SimpleTarget<Object> {

    /**
     * Its target field is cast to MainActivity in onResourceReady, so it must hold one.
     */
    public final MultiCallbackHandler activityRef;
    public final String savePath;

    /**
     * Creates a new instance.
     */
    public BackgroundSaveTarget(final MultiCallbackHandler activity, final String savePath) {
        super();
        this.activityRef = activity;
        this.savePath = savePath;
    }

    @Override
    public final void onLoadFailed(final Drawable errorDrawable) {
    }

    @Override
    public final void onLoadStarted(final Drawable errorDrawable) {
    }

    @Override
    public final void onResourceReady(final Object resource, final com.bumptech.glide.request.transition.Transition transition) {
        final Drawable drawable = (Drawable) resource;
        // Any other drawable returns here before anything else, so the file, the preference and
        // the loading view are all left as they were.
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        final MultiCallbackHandler ref = this.activityRef;
        final MainActivity mainActivity = (MainActivity) ref.target;
        final Bitmap drawableBitmap = ((BitmapDrawable) drawable).getBitmap();
        final String savepath = this.savePath;

        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(savepath);
            // JPEG at quality 100 is always used, whatever extension savePath carries.
            drawableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // The stream is closed before the preference is committed, so a listener that reads
            // the path finds a complete file.
            fileOutputStream.close();
            // After a successful write the path is stored in firework_bg_url. commit writes
            // synchronously, and registered scenes are notified when the value changes.
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);

            {
                preferences.edit().putString("firework_bg_url", savepath).commit();
            }
        } catch (Exception e) {
            Log.e("yoru", "saveBitmapToSDCard: 报错 " + e.toString());
            e.printStackTrace();
            // On the failure path the stream may still be open, so it is closed here and any error
            // from that close is swallowed.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        // This runs after the try block whether or not the write succeeded, so the loading view is
        // hidden and the switch task posted in both cases.
        Log.e("yoru", "onResourceReady: 下载成功");
        final MainActivity hostActivity = (MainActivity) ref.target;
        hostActivity.loadingView.setVisibility(View.INVISIBLE);
        // postRunnable queues the task for the libGDX render thread instead of running it on the
        // caller's thread.
        hostActivity.gdxApp.postRunnable(new SwitchTask(this, 14));
    }
}
