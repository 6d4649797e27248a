package com.android.wallpaper.module;

import metadata.WallpaperMetadata;

/** Hears the current wallpapers' metadata (lock null when it shows home) and which of them was asked for. */
public interface f0 {
    void d(WallpaperMetadata homeMetadata, WallpaperMetadata lockMetadata, int selectFlag);
}
