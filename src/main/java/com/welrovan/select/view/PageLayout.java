/*
 * Lays out one page of the app picker as a grid whose size comes only from the cell fields, so
 * these must be set before the first measure. Each child is measured to exactly its cell, or
 * smaller when it asks for a fixed pixel size. Layout centres the whole grid across the view's
 * width and each child within its cell.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the app picker: a grid of {@link #columns} x {@link #rows} cells of
 * cellWidth x cellHeight; each child sits centred in the cell its LayoutParams name.
 */
public class PageLayout extends ViewGroup {
    public int cellWidth;
    public int cellHeight;
    public int columns;
    public int rows;

    public PageLayout(Context context) {
        super(context);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int cellX;
        public final int cellY;

        public LayoutParams(int cellX, int cellY) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Only a fixed pixel size is positive; WRAP_CONTENT and MATCH_PARENT are negative and
            // both get the full cell. A requested 200 px in a 150 px cell is cut to 150.
            int w = lp.width > 0 ? Math.min(lp.width, cellWidth) : cellWidth;
            int h = lp.height > 0 ? Math.min(lp.height, cellHeight) : cellHeight;
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(columns * cellWidth, widthMeasureSpec),
                resolveSize(rows * cellHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: a 1000 px page with 4 columns of 200 px gives a 100 px margin. A grid wider
        // than the page starts at 0 instead of a negative offset.
        int left0 = Math.max(0, (r - l - columns * cellWidth) / 2);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The cast holds because checkLayoutParams accepts only this class's LayoutParams.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = left0 + lp.cellX * cellWidth + (cellWidth - child.getMeasuredWidth()) / 2;
            int top = lp.cellY * cellHeight + (cellHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
