/*
 * Connects a WallpaperBitmapListener to WallpaperPersistTask. A loaded bitmap is saved to the
 * destination, and an out-of-memory report goes straight to the listener's onError.
 */
package com.android.wallpaper.module;

import android.graphics.Bitmap;

import com.android.wallpaper.model.WallpaperInfo;

public final class BitmapResultCallback implements WallpaperBitmapListener {
    public final ConfirmClickListener callback;
    public final int destination;
    public final WallpaperSetter persister;
    public final WallpaperInfo wallpaperInfo;

    public BitmapResultCallback(int destination, WallpaperInfo wallpaperInfo, WallpaperApplyCallback callback, WallpaperSetter persister) {
        this.persister = persister;
        this.wallpaperInfo = wallpaperInfo;
        this.destination = destination;
        this.callback = callback;
    }

    @Override // com.android.wallpaper.module.WallpaperBitmapListener
    public final void onBitmapLoaded(Bitmap bitmap) {
        WallpaperSetter persister = this.persister;
        // No null check happens here. A null bitmap reaches the task, which has no input stream
        // either, so it logs, returns false and calls onError(null).
        new WallpaperPersistTask(persister, this.wallpaperInfo, bitmap, this.destination, this.callback).execute(new Void[0]);
    }

    @Override // com.android.wallpaper.module.WallpaperBitmapListener
    public final void onOutOfMemory(OutOfMemoryError outOfMemoryError) {
        // The error object is passed on so the listener receives the out-of-memory cause itself.
        this.callback.onError(outOfMemoryError);
    }
}
