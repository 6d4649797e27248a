package androidx.core.content.res;

import android.view.View;

import app.store.ui.WallpaperSetCallback;

/**
 * A progress step run on the UI thread; kind 1: a store wallpaper's download progress
 * (WallpaperSetCallback) moves the set-wallpaper screen's loading bar, which goes at 100.
 */
public final class b_2 implements Runnable {
    public final int progress;
    public final int kind;
    public final Object target;

    public b_2(int progress, int kind, Object target) {
        this.progress = progress;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        WallpaperSetCallback callback = (WallpaperSetCallback) target;
        callback.activity.progressBar.setProgress(progress);
        if (progress >= 100) {
            callback.activity.progressBar.setVisibility(View.GONE);
        }
    }
}
