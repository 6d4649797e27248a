/*
 * Sets the bitmap shown in the wallpaper preview as the device wallpaper without blocking the UI
 * thread. onPreExecute shows the loading view, logs which entry point was used and captures the
 * bitmap. doInBackground crops it to twice the display width by the display height, applies it for
 * the given mode, caches a copy and broadcasts an install update. The outcome reaches the activity
 * as messages to its storeHelper handler, and onPostExecute does nothing beyond the base class.
 */
package app.store.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.util.WallpaperUtils;
import model.WallpaperData;

import java.io.IOException;
import com.veldedor.launcher.R;
import android.view.View;

public final class SetWallpaperTask extends AsyncTask {
    public final WallpaperSetActivity activity;
    /**
     * Filled in onPreExecute from the preview drawable. It stays null if that drawable is missing
     * or is not a BitmapDrawable, because that exception is caught there.
     */
    public Bitmap bitmap = null;
    public final Context context;
    public final int mode;

    public SetWallpaperTask(WallpaperSetActivity wallpaperSetActivity, Context context2, int mode) {
        this.activity = wallpaperSetActivity;
        this.context = context2;
        this.mode = mode;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        WallpaperSetActivity wallpaperSetActivity = this.activity;
        try {
            DisplayMetrics displayMetrics = wallpaperSetActivity.dm;
            // For example, a 1080 x 1920 display gives a 2160 x 1920 target.
            PointF pointF = new PointF(displayMetrics.widthPixels * 2, displayMetrics.heightPixels);
            Bitmap cropped = WallpaperUtils.cropWallpaperBitmap(this.bitmap, pointF, null);
            WallpaperUtils.saveSuggestWallpaperDimension(wallpaperSetActivity);
            int mode = this.mode;
            // Mode 3 applies the same cropped bitmap twice, once with mode 1 and once with mode 2.
            // Any other mode is passed through unchanged.
            if (mode == 3) {
                WallpaperUtils.realSetWallpaper(wallpaperSetActivity, cropped, pointF, 1);
                WallpaperUtils.realSetWallpaper(wallpaperSetActivity, cropped, pointF, 2);
            } else {
                WallpaperUtils.realSetWallpaper(wallpaperSetActivity, cropped, pointF, mode);
            }
            // 1002 is sent after success and 1001 from each failure arm, so the loading view goes
            // and the screen says whether the set worked.
            Handler handler = wallpaperSetActivity.storeHelper;
            if (handler != null) {
                handler.sendEmptyMessage(1002);
            }
            // Caching is best effort. An exception here is only logged, and the task still returns
            // TRUE because the wallpaper has already been set.
            try {
                Uri uri = wallpaperSetActivity.localWallpaperUri;
                // A local URI has its file cached. Otherwise, store data gets a thumbnail under
                // its name, and with neither, nothing is kept.
                if (uri != null) {
                    WallpaperSetActivity.cacheWallpaperFile(wallpaperSetActivity, uri);
                } else {
                    WallpaperData wallpaperData = wallpaperSetActivity.data;
                    if (wallpaperData != null) {
                        WallpaperSetActivity.saveThumbnail(cropped, wallpaperData.name);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Naming the package limits the broadcast to receivers inside this app.
            Intent intent = new Intent("action_theme_install_update");
            intent.setPackage(wallpaperSetActivity.getPackageName());
            wallpaperSetActivity.sendBroadcast(intent);
            return Boolean.TRUE;
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
            wallpaperSetActivity.storeHelper.sendEmptyMessage(1001);
            return Boolean.FALSE;
        } catch (IOException e) {
            e.printStackTrace();
            wallpaperSetActivity.storeHelper.sendEmptyMessage(1001);
            return Boolean.FALSE;
        } catch (Exception e) {
            e.printStackTrace();
            Handler handler = wallpaperSetActivity.storeHelper;
            if (handler != null) {
                handler.sendEmptyMessage(1001);
            }
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        WallpaperSetActivity wallpaperSetActivity = this.activity;
        wallpaperSetActivity.findViewById(R.id.wallpaper_set_loading).setVisibility(View.VISIBLE);
        // The event name separates a wallpaper picked from local files, where a URI is set, from
        // one opened from the store.
        MobclickThemeReceiver.logEvent(wallpaperSetActivity.getApplicationContext(), wallpaperSetActivity.localWallpaperUri == null ? "theme_wallpaper_click_set_wallpaper" : "theme_mine_click_set_wallpaper");
        try {
            this.bitmap = ((BitmapDrawable) wallpaperSetActivity.wallpaperView.getDrawable()).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
