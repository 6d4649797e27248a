/*
 * Scroll listener that fades in the library's search divider as the grid scrolls. It estimates the
 * scroll offset from the first visible item and maps that offset onto alpha 0 to 1 over
 * maxScrollDistance pixels.
 */
package com.veldedor.launcher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

final class OSAppLibraryLayout$5 extends RecyclerView.OnScrollListener {
    final OSAppLibraryLayout owner;
    final float maxScrollDistance;

    public OSAppLibraryLayout$5(OSAppLibraryLayout osAppLibraryLayout, float f) {
        this.owner = osAppLibraryLayout;
        this.maxScrollDistance = f;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
        GridLayoutManager gridLayoutManager;
        int i3 = 0;
        gridLayoutManager = (GridLayoutManager)recyclerView.getLayoutManager();

        if (gridLayoutManager != null)
        {
            int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
            View childAt = gridLayoutManager.findViewByPosition(firstVisibleItemPosition);
            if (childAt != null) {
                // The offset is the position times the child height plus the part of the first
                // child scrolled off the top. For example, position 2, height 300 and top -50 give
                // 650.
                i3 = -childAt.getTop() + firstVisibleItemPosition * childAt.getHeight();
            }
        }
        // The result is clamped to 0..1. With a distance of 60, an offset of 30 gives 0.5 and 650
        // gives 1. With no layout manager or no visible view the offset stays 0, so the divider is
        // hidden.
        float max = Math.max(0.0F, Math.min(1.0F, i3 / this.maxScrollDistance));
        this.owner.searchDivider.setAlpha(max);
    }
}
