/*
 * Takes the result of a bitmap decode. A non-null bitmap starts a WallpaperPersistTask that saves
 * it to the destination, and a null one is reported as a failure. The four fields are set at
 * construction and passed unchanged to the task, which reports back to the same listener.
 */
package com.android.wallpaper.module;

import android.graphics.Bitmap;

import com.android.wallpaper.model.WallpaperInfo;
import decoder.DecodeCallback;

public final class BitmapLoadCallback implements DecodeCallback {
    public final ConfirmClickListener callback;
    public final int destination;
    public final WallpaperSetter persister;
    public final WallpaperInfo wallpaperInfo;

    public BitmapLoadCallback(int destination, WallpaperInfo wallpaperInfo, WallpaperApplyCallback callback, WallpaperSetter persister) {
        this.persister = persister;
        this.callback = callback;
        this.wallpaperInfo = wallpaperInfo;
        this.destination = destination;
    }

    @Override // decoder.DecodeCallback
    public final void onBitmapLoaded(Bitmap bitmap) {
        ConfirmClickListener confirmClickListener = this.callback;
        if (bitmap != null) {
            WallpaperSetter persister = this.persister;
            // Saving runs in an AsyncTask, so the listener hears of success or failure only after
            // that task finishes, not when this method returns.
            new WallpaperPersistTask(persister, this.wallpaperInfo, bitmap, this.destination, confirmClickListener).execute(new Void[0]);
        } else {
            // A null bitmap means decoding produced nothing. onError gets null because no
            // exception is available here.
            confirmClickListener.onError(null);
        }
    }
}
