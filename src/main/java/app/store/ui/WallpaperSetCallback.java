/*
 * Moves each progress report onto the wallpaper-set activity's UI thread by posting a runnable
 * built from the value, the constant 1 and this callback.
 */
package app.store.ui;

import app.image.ProgressListener;
import com.welrovan.theme.store.WallpaperSetActivity;

public final class WallpaperSetCallback implements ProgressListener {
    public final WallpaperSetActivity activity;

    public WallpaperSetCallback(WallpaperSetActivity wallpaperSetActivity) {
        this.activity = wallpaperSetActivity;
    }

    @Override
    public final void onProgress(int progress) {
        this.activity.runOnUiThread(new androidx.core.content.res.b_2(progress, 1, this));
    }
}
