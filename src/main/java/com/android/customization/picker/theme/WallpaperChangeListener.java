/*
 * When wallpaper info arrives, it wraps the fragment's theme option previewer in a new
 * ThemeOptionColorUpdater and stores both the wallpaper info and that updater on the
 * WallpaperPreviewer. If the info is non-null and the renderer has an image view, it posts a task
 * built from the previewer and that image view to the activity's decor view. The task runs later
 * on the UI thread, not inside this callback.
 */
package com.android.customization.picker.theme;

import android.widget.ImageView;

import com.android.customization.picker.WallpaperPreviewer;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.WallpaperInfoCallback;

public final class WallpaperChangeListener implements WallpaperInfoCallback {
    public final WallpaperPreviewer previewer;
    public final ThemePreviewStepFragment fragment;

    public WallpaperChangeListener(ThemePreviewStepFragment fragment, WallpaperPreviewer previewer) {
        super();
        this.fragment = fragment;
        this.previewer = previewer;
    }

    @Override
    public final void onWallpaperInfoLoaded(WallpaperInfo wallpaperInfo, WallpaperInfo previewedInfo) {
        ThemeOptionPreviewer themeOptionPreviewer = this.fragment.themeOptionPreviewer;

        ThemeOptionColorUpdater colorUpdater = new ThemeOptionColorUpdater(themeOptionPreviewer);
        WallpaperPreviewer wallpaperPreviewer = this.previewer;
        wallpaperPreviewer.wallpaperInfo = wallpaperInfo;
        wallpaperPreviewer.themeManager = colorUpdater;

        ImageView imageView = wallpaperPreviewer.wallpaperRenderer.imageView;
        // A null info or a missing image view skips only the posted task; the info and updater
        // stored above are kept either way.
        if ((wallpaperInfo != null) && (imageView != null)) {
            wallpaperPreviewer.activity.getWindow()
                    .getDecorView().post(new androidx.lifecycle.b_2(20, wallpaperPreviewer, imageView));
        }
    }
}
