/*
 * Places its visible children in rows from the left, starting a new row when the next child would
 * pass the usable width (lineWidth if set, else the given width, less the side padding). onMeasure
 * and onLayout run the same wrapping walk, so the rows found while measuring match the positions
 * laid out. Each row is as tall as its tallest child, and gone children are skipped in both
 * passes.
 */
package com.tortadex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tortadex.preview.KeywordClickListener;

/**
 * Lays its children (keyword chips) left to right and starts a new line when the next one would
 * pass lineWidth. lineWidth 0 means "not known yet": app.task.LayoutListener kind 1 sets it to the
 * measured width after the first layout and calls relayout.
 */
public class AutoLineBreakLayout extends ViewGroup {
    public int lineWidth;
    public KeywordClickListener keywordListener;

    public AutoLineBreakLayout(Context context) {
        super(context);
    }

    public AutoLineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void relayout() {
        requestLayout();
    }

    /**
     * Uses lineWidth only when it is positive. For example, lineWidth 0, width 400 and padding 16
     * on each side give 368.
     */
    private int maxLineWidth(int measuredWidth) {
        int width = lineWidth > 0 ? lineWidth : measuredWidth;
        return width - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int max = maxLineWidth(width);
        int x = 0, lineHeight = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 test keeps a child wider than the whole row on a row of its own, with no
            // empty row before it. For example, with max 368, x 300 and w 100 the total is 400, so
            // a new row starts.
            if (x > 0 && x + w > max) {
                height += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last row's height is only added here, after the loop; with no visible children the
        // height is just the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = maxLineWidth(r - l);
        int x = 0, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // This is the same break test as in onMeasure, so the rows here match the measured
            // height.
            if (x > 0 && x + w > max) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            // Children keep their measured size; x is shifted by the left padding, and y already
            // starts below the top padding.
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
