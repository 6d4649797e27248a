/*
 * Crops and applies the wallpaper chosen in the cropper without blocking the UI thread.
 * onPreExecute shows the progress bar, logs the entry point and captures the cropped bitmap and
 * the checked ratio id. doInBackground either saves the bitmap as a PNG result for the caller or
 * sets it as the wallpaper at the chosen ratio, then caches a copy. onPostExecute hides the
 * progress bar, then either shows a toast or finishes the activity. The fields bitmap, ratioId and
 * progressBar carry state between these steps, which AsyncTask runs in this order.
 */
package app.store.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.e_2;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.util.WallpaperUtils;
import model.WallpaperData;

import java.io.File;
import com.veldedor.launcher.R;
import android.view.View;

public final class WallpaperLoaderTask extends AsyncTask {
    public final WallpaperCropperActivity activity;
    public Bitmap bitmap = null;
    public final Context context;
    public final int mode;
    /**
     * Stays -1 until onPreExecute reads the checked id. -1 matches neither ratio id, which leaves
     * the target size null.
     */
    public int ratioId = -1;
    public ProgressBar progressBar;

    public WallpaperLoaderTask(WallpaperCropperActivity wallpaperCropperActivity, WallpaperCropperActivity wallpaperCropperActivity2, int mode) {
        this.activity = wallpaperCropperActivity;
        this.context = wallpaperCropperActivity2;
        this.mode = mode;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        // Its callers execute it with no parameters: objArr is an empty Object[], not a Void[].
        Object[] voidArr = objArr;
        WallpaperCropperActivity wallpaperCropperActivity = this.activity;
        try {
            // prepareBitmap runs on the background thread, and its result replaces the captured
            // crop for every later step.
            this.bitmap = wallpaperCropperActivity.prepareBitmap(this.bitmap);
            if (wallpaperCropperActivity.returnResult) {
                // When a result is requested, the image is written to a fixed temp_wallpaper.png
                // in the cache directory after any old copy is deleted, and the wallpaper is left
                // unchanged. -1 is Activity.RESULT_OK.
                String str = this.context.getCacheDir() + File.separator + "temp_wallpaper.png";
                File file = new File(str);
                if (file.exists()) {
                    file.delete();
                }
                ThemeUtils.saveBitmap(str, this.bitmap, Bitmap.CompressFormat.PNG);
                wallpaperCropperActivity.setResult(-1);
            } else {
                int checkedId = this.ratioId;
                PointF point = null;
                // Single-screen uses e_2.d by e_2.c, and double-screen uses twice e_2.d by e_2.c.
                // The size is both suggested to the WallpaperManager and recorded. point stays
                // null if neither option is checked.
                if (checkedId == R.id.crop_single_screen) {
                    point = new PointF(e_2.d, e_2.c);
                    wallpaperCropperActivity.wallpaperManager.suggestDesiredDimensions(e_2.d, e_2.c);
                    WallpaperUtils.saveSuggestWallpaperDimension(wallpaperCropperActivity.getApplicationContext());
                } else if (checkedId == R.id.crop_double_screen) {
                    point = new PointF(e_2.d * 2, e_2.c);
                    wallpaperCropperActivity.wallpaperManager.suggestDesiredDimensions(e_2.d * 2, e_2.c);
                    WallpaperUtils.saveSuggestWallpaperDimension(wallpaperCropperActivity.getApplicationContext());
                }
                int mode = this.mode;
                // Mode 3 calls WallpaperManager.setBitmap and then realSetWallpaper with mode 2.
                // Mode 1 calls only setBitmap. Other modes go to realSetWallpaper as given.
                if (mode == 3) {
                    wallpaperCropperActivity.wallpaperManager.setBitmap(this.bitmap);
                    WallpaperUtils.realSetWallpaper(wallpaperCropperActivity, this.bitmap, point, 2);
                } else if (mode == 1) {
                    wallpaperCropperActivity.wallpaperManager.setBitmap(this.bitmap);
                } else {
                    WallpaperUtils.realSetWallpaper(wallpaperCropperActivity, this.bitmap, point, mode);
                }
            }
            // Caching runs on both branches, including the return-result path. It is inside the
            // main try, so an exception here makes the task return FALSE even after the wallpaper
            // was set.
            Uri uri = wallpaperCropperActivity.wallpaperUri;
            if (uri != null) {
                WallpaperSetActivity.cacheWallpaperFile(wallpaperCropperActivity, uri);
            } else {
                WallpaperData wallpaperData = wallpaperCropperActivity.wallpaperData;
                if (wallpaperData != null) {
                    WallpaperSetActivity.saveThumbnail(this.bitmap, wallpaperData.name);
                }
            }
            return Boolean.TRUE;
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
            return Boolean.FALSE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        Boolean bool = (Boolean) obj;
        super.onPostExecute(bool);
        // progressBar was assigned in onPreExecute, which AsyncTask runs before this method.
        this.progressBar.setVisibility(View.INVISIBLE);
        WallpaperCropperActivity wallpaperCropperActivity = this.activity;
        // In return-result mode the activity finishes whatever the outcome, and no toast is shown.
        if (!wallpaperCropperActivity.returnResult) {
            if (bool) {
                Toast.makeText(wallpaperCropperActivity.getApplicationContext(), R.string.wallpaper_set_success, Toast.LENGTH_LONG).show();
            } else {
                ((ProgressBar) wallpaperCropperActivity.findViewById(R.id.wallpaper_crop_progress)).setVisibility(View.INVISIBLE);
                Toast.makeText(wallpaperCropperActivity.getApplicationContext(), R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        wallpaperCropperActivity.finish();
    }

    @Override
    public final void onPreExecute() {
        String event;
        super.onPreExecute();
        WallpaperCropperActivity wallpaperCropperActivity = this.activity;
        this.progressBar = (ProgressBar) wallpaperCropperActivity.findViewById(R.id.wallpaper_crop_progress);
        this.progressBar.setVisibility(View.VISIBLE);
        if (wallpaperCropperActivity.wallpaperUri == null) {
            event = "theme_wallpaper_click_set_wallpaper";
        } else {
            event = "theme_mine_click_set_wallpaper";
        }
        MobclickThemeReceiver.logEvent(wallpaperCropperActivity.getApplicationContext(), event);
        try {
            this.bitmap = wallpaperCropperActivity.cropImageView.getCroppedBitmap();
            this.ratioId = wallpaperCropperActivity.ratioGroup.getCheckedRadioButtonId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
