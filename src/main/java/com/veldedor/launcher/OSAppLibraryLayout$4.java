/*
 * Item decoration for the two-column library grid that spaces items by a fraction of the list's
 * measured width, splits that spacing between the columns, and adds a top offset.
 */
package com.veldedor.launcher;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class OSAppLibraryLayout$4 extends RecyclerView.ItemDecoration
{
    final OSAppLibraryLayout owner;

    public OSAppLibraryLayout$4(OSAppLibraryLayout osAppLibraryLayout) {
        this.owner = osAppLibraryLayout;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        // Even adapter positions are the left column (0) and odd positions the right column (1),
        // which matches the span count of 2 set on the layout manager.
        int column = parent.getChildAdapterPosition(view) % 2;

        int horizontalSpacingBig = (int)(0.078F * this.owner.recyclerView.getMeasuredWidth());
        // For a width of 1000 the spacing is 78. Column 0 gets left 0 and right 39, and column 1
        // gets left 39 and right 0, so the two inner halves add up to a 78 px gap.
        outRect.left = (column * horizontalSpacingBig / 2);
        outRect.right = (horizontalSpacingBig - (column + 1) * horizontalSpacingBig / 2);

        int paddingDistance = Utilities.pxFromDp(20.0F, this.owner.getResources().getDisplayMetrics());
        if (paddingDistance > 0) {
            // The value is negative when the spacing is smaller than 20dp in pixels, which pulls
            // the rows closer together.
            outRect.top = (horizontalSpacingBig - paddingDistance);
        }

    }
}
