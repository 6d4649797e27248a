/*
 * Pairs a wallpaper colour wrap with hint flags; ColorExtractor treats a flags value of 0 as not
 * yet computed.
 */
package app.picker2;

import com.android.wallpaper.util.WallpaperColorWrap;

public final class CachedColors {
    public WallpaperColorWrap colors;
    public Integer textFlags;

    public CachedColors() {
        this.textFlags = 0;
    }

    public CachedColors(WallpaperColorWrap colorWrap) {
        this.textFlags = 0;
        this.colors = colorWrap;
        // The flags come from the wrap's own colour hints.
        this.textFlags = colorWrap.getColorHints();
    }

    public CachedColors(WallpaperColorWrap colorWrap, Integer textFlags) {
        this.colors = colorWrap;
        this.textFlags = textFlags;
    }
}
