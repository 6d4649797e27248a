/*
 * Spacing decoration for a grid of spanCount columns. Items in the first column get edgeSpacing on
 * their left, and all other items get it on their right.
 */
package app.store.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {

  public final int spanCount;

  public final int edgeSpacing;

  public final int itemSpacing;

  public ColumnSpacingDecoration(int spanCount, int edgeSpacing, int itemSpacing) {
    super();
    this.spanCount = spanCount;
    this.edgeSpacing = edgeSpacing;
    this.itemSpacing = itemSpacing;
  }

  @Override
  public void getItemOffsets(Rect rect, View view, RecyclerView recycler, RecyclerView.State state) {
    super.getItemOffsets(rect, view, recycler, state);
    // The column comes from the adapter position. For example, with spanCount 3, position 4 falls
    // in column 1.
    int position = recycler.getChildAdapterPosition(view);
    int columns = spanCount;
    int column = position % columns;
    int edge = edgeSpacing;
    int spacing = itemSpacing;
    if (column == 0) {
      // The first row has no top gap. Position 4 with spanCount 3 is past the first row, so it
      // gets rect(spacing, spacing, edge, spacing).
      rect.set(edge, position < columns ? 0 : spacing, spacing, spacing);
    } else {
      rect.set(spacing, position < columns ? 0 : spacing, edge, spacing);
    }
  }
}
