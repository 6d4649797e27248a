package com.android.wallpaper.module;

import com.android.wallpaper.model.WallpaperInfo;

/** Hears the current wallpapers once the wallpaper info factory (n_2) has them; lock is null when it shows home. */
public interface d {
    void a(WallpaperInfo homeWallpaper, WallpaperInfo lockWallpaper);
}
