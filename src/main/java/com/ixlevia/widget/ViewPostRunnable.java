package com.ixlevia.widget;

import com.welrovan.theme.store.WallpaperSetActivity;

/**
 * Runs on a view once it is laid out. Kind 16 (WallpaperSetActivity's root): the slider starts
 * where the wallpaper preview stands.
 */
public final class ViewPostRunnable implements Runnable {
    public final Object host;
    public final int kind;

    public ViewPostRunnable(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        WallpaperSetActivity activity = (WallpaperSetActivity) host;
        activity.mBtn.setProgress(Math.round(activity.wallpaperView.scrollFraction * activity.mBtn.getMax()));
    }
}
