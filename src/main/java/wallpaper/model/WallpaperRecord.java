package wallpaper.model;

/**
 * Plain mutable holder. No field is validated or defaulted beyond Java defaults.
 */
public final class WallpaperRecord {
    public boolean enabled;
    public long timestamp;
    public int count;
    public String path;
    public String title;
}
