/*
 * Item decoration that gives each positioned item sideSpacing on the left and right and
 * bottomSpacing below. The top offset is left untouched.
 */
package app.theme.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int sideSpacing;
    public final int bottomSpacing;

    public SpacingDecoration(int i, int i2) {
        this.sideSpacing = i;
        this.bottomSpacing = i2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Views with no adapter position (NO_POSITION, -1) get no offsets, so the rect stays as it
        // was passed in.
        if (recyclerView.getChildAdapterPosition(view) >= 0) {
            int i = this.sideSpacing;
            rect.left = i;
            rect.right = i;
            rect.bottom = this.bottomSpacing;
        }
    }
}
