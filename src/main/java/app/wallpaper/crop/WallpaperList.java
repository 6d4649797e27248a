package app.wallpaper.crop;

import java.util.ArrayList;

/**
 * A list of items together with a loaded flag.
 */
public final class WallpaperList {

    public final ArrayList items;
    public boolean loaded;

    /**
     * The list is stored as given, not copied. loaded starts false.
     */
    public WallpaperList(final ArrayList items) {
        this.items = items;
    }
}
