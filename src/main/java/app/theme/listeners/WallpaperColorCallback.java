/*
 * Receives wallpaper colors once they are available, through onColorsReady.
 */
package app.theme.listeners;

import com.android.wallpaper.util.WallpaperColorWrap;

public interface WallpaperColorCallback {
    void onColorsReady(WallpaperColorWrap wallpaperColorWrap);
}
