/*
 * Holds the four values a wallpaper save needs: destination, wallpaper info, result listener and
 * setter. The fields match those of the callbacks that start WallpaperPersistTask, and no method
 * here acts on them.
 */
package com.android.wallpaper.module;

import com.android.wallpaper.model.WallpaperInfo;

public final class WallpaperRequest {
    public final ConfirmClickListener callback;
    public final int destination;
    public final WallpaperSetter persister;
    public final WallpaperInfo wallpaperInfo;

    public WallpaperRequest(int destination, WallpaperInfo wallpaperInfo, WallpaperApplyCallback callback, WallpaperSetter persister) {
        this.persister = persister;
        this.callback = callback;
        this.wallpaperInfo = wallpaperInfo;
        this.destination = destination;
    }
}
