package com.android.wallpaper.module;

/**
 * Told how setting a wallpaper ended: WallpaperPersistTask reports onSuccess once the wallpaper is written, onError with
 * the cause (or null) when it could not be.
 */
public interface ConfirmClickListener {
    void onSuccess();

    void onError(Throwable error);
}
