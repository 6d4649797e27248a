package com.android.wallpaper.module;

/**
 * Root of the picker's abstract module chain (text.match.BaseWallpaperModule and the layers
 * below it); that chain adds no members, and neither does this root.
 */
public abstract class b0_2 {
}
