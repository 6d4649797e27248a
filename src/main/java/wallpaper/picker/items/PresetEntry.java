package wallpaper.picker.items;

import android.app.WallpaperInfo;
import android.graphics.drawable.Drawable;

/** One live wallpaper service of a package's tile (LoadWallpapersTask fills it). */
public final class PresetEntry {
    public Drawable thumbnail;
    public WallpaperInfo info;
}
