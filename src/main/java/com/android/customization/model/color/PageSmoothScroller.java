/*
 * Smooth scroller for a RecyclerView laid out by PageGridLayoutManager. It moves so the target
 * item lands where that manager says, at a fixed speed.
 */
package com.android.customization.model.color;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class PageSmoothScroller extends LinearSmoothScroller {
    public final RecyclerView recyclerView;

    public PageSmoothScroller(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 400 dpi this gives 0.25 ms per pixel, so a 1000 px move takes about 250 ms. The same
        // physical distance takes the same time at any density.
        return 100.0f / displayMetrics.densityDpi;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.SmoothScroller
    public final void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (!(layoutManager instanceof PageGridLayoutManager)) {
            return;
        }
        int[] distance = ((PageGridLayoutManager) layoutManager).calculateDistanceToPosition(this.recyclerView.getChildAdapterPosition(view));
        int i = distance[0];
        int i2 = distance[1];
        // Time follows the longer axis so both components finish together. A zero result leaves
        // the action unchanged.
        int time = calculateTimeForScrolling(Math.max(Math.abs(i), Math.abs(i2)));
        if (time > 0) {
            action.update(i, i2, time, this.mDecelerateInterpolator);
        }
    }
}
