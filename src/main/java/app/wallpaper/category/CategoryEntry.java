/*
 * Pairs a category row with the view type the adapter uses to pick its layout.
 */
package app.wallpaper.category;

public final class CategoryEntry {
    public CategoryRow item;
    public int viewType;
}
