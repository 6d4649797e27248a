package app.wallpaper.category;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Spans for a grid whose cells are either a single column or full rows, chosen by the adapter's
 * view type.
 */
public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final WallpaperCategoryAdapter adapter;
    public final GridLayoutManager layoutManager;
    public GridSpanLookup(WallpaperCategoryAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Only view type 2 takes one column; every other type, headers included, spans the whole
        // row.
        return adapter.getItemViewType(position) == 2 ? 1 : layoutManager.getSpanCount();
    }
}
