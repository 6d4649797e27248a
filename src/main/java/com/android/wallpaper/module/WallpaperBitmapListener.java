package com.android.wallpaper.module;

import android.graphics.Bitmap;

/**
 * Receives a wallpaper's decoded bitmap, or the OutOfMemoryError that decoding it ran into.
 */
public interface WallpaperBitmapListener {
    void onBitmapLoaded(Bitmap bitmap);

    void onOutOfMemory(OutOfMemoryError error);
}
