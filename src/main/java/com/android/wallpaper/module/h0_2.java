package com.android.wallpaper.module;

import android.app.Activity;
import android.graphics.Bitmap;

import com.android.wallpaper.model.WallpaperInfo;

import app.asset.Asset;
import app.loader.AssetLoader;

/**
 * Sets the picked wallpaper once its image is decoded (the picker page's apply, after the destination
 * dialog: TaskDispatcher kind 6). Destination 0 is the home screen, 1 the lock screen, any other both;
 * the wallpaper is written off the main thread and the callback hears how it ended on the main thread,
 * unless the picker is gone by then.
 */
public final class h0_2 implements AssetLoader.Callback {
    public final WallpaperApplier applier;
    public final Activity activity;
    public final WallpaperInfo wallpaperInfo;
    public final Asset asset;
    public final int destination;
    public final ConfirmClickListener callback;

    public h0_2(WallpaperApplier applier, Activity activity, WallpaperInfo wallpaperInfo, Asset asset, int destination,
            ConfirmClickListener callback) {
        this.applier = applier;
        this.activity = activity;
        this.wallpaperInfo = wallpaperInfo;
        this.asset = asset;
        this.destination = destination;
        this.callback = callback;
    }

    @Override
    public void onAssetLoaded(Bitmap bitmap) {
        if (bitmap == null) {
            callback.onError(null);
            return;
        }
        // WallpaperManager flags: 1 home, 2 lock, 3 both.
        int which = destination == 0 ? 1 : destination == 1 ? 2 : 3;
        boolean allowBackup = wallpaperInfo.getBackupMode() == 1;
        new Thread(() -> {
            // The system's id for the new wallpaper; 0 when it could not be set.
            int wallpaperId = applier.setter.setWallpaperBitmap(bitmap, which, allowBackup);
            activity.runOnUiThread(() -> {
                // A picker left (Back) while the wallpaper was written has no page left to finish the apply.
                if (activity.isDestroyed()) {
                    return;
                }
                if (wallpaperId > 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(null);
                }
            });
        }, "SetWallpaper").start();
    }
}
