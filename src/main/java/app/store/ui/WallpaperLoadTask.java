package app.store.ui;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.welrovan.theme.store.ThemeDownloadActivity;

import java.lang.ref.WeakReference;

/**
 * ActionClickListener2 kind 16 (the theme download screen's apply) runs it on the thread pool with the
 * path of the theme's wallpaper.jpg: the picture becomes the home wallpaper, then the screen's spinner
 * closes with its "applied" toast (ThemeDownloadActivity.showAppliedToast), also when decoding fails.
 * The screen is held weakly, so a slow decode does not keep a closed screen alive.
 */
public final class WallpaperLoadTask extends AsyncTask<String, Void, Boolean> {
    public WeakReference activityRef;

    @Override
    protected Boolean doInBackground(String... paths) {
        Activity activity = activityRef == null ? null : (Activity) activityRef.get();
        if (activity == null || paths.length == 0) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(paths[0]);
        if (bitmap == null) {
            return false;
        }
        try {
            WallpaperManager.getInstance(activity.getApplicationContext()).setBitmap(bitmap);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean applied) {
        Object activity = activityRef == null ? null : activityRef.get();
        if (activity instanceof ThemeDownloadActivity) {
            ((ThemeDownloadActivity) activity).showAppliedToast();
        }
    }
}
