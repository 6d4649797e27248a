/*
 * Drives the flip widget's scroll effects: while the RecyclerView moves, each visible child is
 * scaled between 0.9 and 1.0 by how far its bottom edge has risen, and the indicator dot of the
 * snapped page is highlighted. The indicator row is fully shown during any scroll and faded out
 * once scrolling stops, using indicatorView and snapHelper from the shared FlipWidgetView.
 */
package com.veldedor.widget.flip;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.Utilities;

public final class FlipScrollListener extends RecyclerView.OnScrollListener {

    public final FlipWidgetView flipView;

    public FlipScrollListener(FlipWidgetView flipView) {
        this.flipView = flipView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Idle: fade the indicator out over 200 ms after a 100 ms delay.
            flipView.indicatorView.animate().alpha(0f).setDuration(200).setStartDelay(100).start();
        } else {
            // Cancelling first keeps a pending fade from hiding the indicator while a new scroll
            // runs.
            flipView.indicatorView.animate().cancel();
            flipView.indicatorView.setAlpha(1F);
            flipView.indicatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 处理缩放
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            int bottom = childAt.getBottom();
            // Ratio of the smaller to the larger of bottom and height; the branch halves its
            // distance from 1, then the result is clamped to 0.9..1.0. Example: bottom 300, height
            // 400 gives 0.75, then 0.875, clamped to 0.9; bottom 380 gives 0.95, then 0.975, kept.
            float scalePercent = (float) Math.min(bottom, childAt.getHeight()) / Math.max(bottom, childAt.getHeight());
            if (scalePercent > 0.5F && scalePercent < 1.5F) {
                if (scalePercent < 1F) {
                    scalePercent = Math.abs(1F - scalePercent) / 2F + scalePercent;
                } else {
                    scalePercent = scalePercent - Math.abs(1F - scalePercent) / 2F;
                }
            }
            boolean atLeastU = Utilities.ATLEAST_U;
            scalePercent = Math.max(0.9F, Math.min(scalePercent, 1.0F));
            childAt.setScaleX(scalePercent);
            childAt.setScaleY(scalePercent);
        }
        // 处理小圆点滚动
        View snapView = flipView.snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (snapView != null) {
            int position = recyclerView.getLayoutManager().getPosition(snapView);
            for (int index = 0; index < flipView.indicatorView.getChildCount(); index++) {
                // Indicator children are matched to adapter positions by index: the snapped page's
                // dot gets alpha 1, the rest 0.5.
                flipView.indicatorView.getChildAt(index).setAlpha(index == position ? 1F : 0.5F);
            }
        }
    }

}
