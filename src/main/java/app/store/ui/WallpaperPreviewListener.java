package app.store.ui;

import android.graphics.drawable.Drawable;

import com.welrovan.theme.store.WallpaperSetActivity;

import engine.LoadError;
import request.ImageLoadListener;
import target.ImageTarget;

public final class WallpaperPreviewListener implements ImageLoadListener {
    public final WallpaperSetActivity activity;

    public WallpaperPreviewListener(WallpaperSetActivity wallpaperSetActivity) {
        this.activity = wallpaperSetActivity;
    }

    /**
     * Hides the progress bar (8 is GONE) once the preview loads; a failed load leaves it showing.
     */
    @Override
    public final void onLoaded(Object obj, ImageTarget target) {
        Drawable drawable = (Drawable) obj;
        this.activity.progressBar.setVisibility(8);
    }

    @Override
    public final void onFailed(LoadError error, ImageTarget target) {
    }
}
