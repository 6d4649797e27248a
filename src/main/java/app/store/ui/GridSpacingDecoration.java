/*
 * Spacing decoration for a grid that is two columns wide. Items alternate left and right by
 * position parity.
 */
package app.store.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

  public final GridPanel config;

  public GridSpacingDecoration(GridPanel config) {
    super();
    this.config = config;
  }

  @Override
  public void getItemOffsets(Rect rect, View view, RecyclerView recycler, RecyclerView.State state) {
    super.getItemOffsets(rect, view, recycler, state);
    int position = recycler.getChildAdapterPosition(view);
    int spacing = config.spacing;
    int halfSpacing = spacing / 2;
    // Even positions get the full spacing on the outer left edge and half of it inside. Odd
    // positions mirror that.
    int column = position % 2;
    int firstRowCount = config.spanCount;
    if (column == 0) {
      // Positions below config.spanCount get no top gap. For example, with spacing 20 and
      // spanCount 2, position 3 gets rect(10, 10, 20, 10).
      rect.set(spacing, position >= firstRowCount ? halfSpacing : 0, halfSpacing, halfSpacing);
    } else {
      rect.set(halfSpacing, position >= firstRowCount ? halfSpacing : 0, spacing, halfSpacing);
    }
  }
}
