package app.wallpaper.category;

/**
 * Plain data for one row: a header label, or an item's title, thumbnail and key.
 */
public final class CategoryRow {
    public String categoryKey;
    public int id;
    public String label;
    public String thumbnailUrl;
    public String title;
}
