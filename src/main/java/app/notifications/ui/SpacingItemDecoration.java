/*
 * Item decoration that pads every row by spacing on all sides, with a larger bottom gap after the
 * first row and below the last one.
 */
package app.notifications.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
   public int spacing;

   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      int position = parent.getChildAdapterPosition(view);
      int spacing = this.spacing;
      // With spacing 4, the first row gets top 0 and bottom 20, the last row bottom 56, and the
      // others 4 all round. A single-item list takes the first-row case.
      if (position == 0) {
         outRect.set(spacing, 0, spacing, spacing * 5);
      } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
         outRect.set(spacing, spacing, spacing, spacing * 14);
      } else {
         outRect.set(spacing, spacing, spacing, spacing);
      }
   }
}
