package app.wallpaper.category;

import java.util.ArrayList;

/**
 * Holds the adapter's rows in position order, each one a CategoryEntry.
 */
public final class CategoryModel {
    public ArrayList entries;
}
