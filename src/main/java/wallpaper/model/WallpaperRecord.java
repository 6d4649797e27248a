/*
 * Mutable holder of one record: read flag, timestamp, type, time and content.
 */
package wallpaper.model;

public final class WallpaperRecord {
    public boolean read;
    public long timestamp;
    public int type;
    public String time;
    public String content;
}
