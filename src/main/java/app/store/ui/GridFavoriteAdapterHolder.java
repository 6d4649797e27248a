package app.store.ui;

import android.app.Activity;

/**
 * What a grid of store themes shares between its cells: the activity it runs in (ActionClickListener kind 1 opens a
 * theme from it, ShapeClickListener2 kind 11 switches its tab) and the like state GridFavoriteClickListener re-reads
 * from ThemeUtils on each tap, as FavoriteAdapter keeps it for the list.
 */
public class GridFavoriteAdapterHolder {
    public final Activity activity;
    public boolean favorite;
    public int favoriteCount;

    public GridFavoriteAdapterHolder(Activity activity) {
        this.activity = activity;
    }
}
