/*
 * Adds spacing around the items of a RecyclerView grid, using ThemeGridManager's spanCount as the
 * number of columns. Items in the first column get spacing on the left and edgeSpacing on the
 * right, and every other column gets the reverse. Every item gets edgeSpacing at the bottom; at
 * the top, only first-row items get 0 and all others get edgeSpacing.
 */
package app.store.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {
    public final ThemeGridManager layout;
    public final int spacing;
    public final int edgeSpacing;

    public GridSpacingDecoration2(ThemeGridManager layout, int spacing, int edgeSpacing) {
        this.layout = layout;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Example: with spanCount 2, position 3 is in column 1 and past the first row, so its
        // offsets are (edgeSpacing, edgeSpacing, spacing, edgeSpacing).
        int column = position % layout.spanCount;
        if ((column)==0){
            outRect.set(spacing, position >= layout.spanCount ? edgeSpacing : 0, edgeSpacing, edgeSpacing);
        } else {
            outRect.set(edgeSpacing, position >= layout.spanCount ? edgeSpacing : 0, spacing, edgeSpacing);
        }
    }
}
