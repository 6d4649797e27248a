/*
 * Draws one marker per page, centred across the view's width. The active page is drawn white,
 * hidden pages faint, and all others at half alpha. Each setter and updateVisible redraws the
 * view.
 */
package com.veldedor.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of page markers under a paged view: one dot a page, the active page's dot filled.
 * Type 0 draws dots; any other type draws short bars.
 */
public class PageIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMarkerCount;
    private int mActiveMarker;
    private int mIndicatorType;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmIndicatorType(int type) {
        mIndicatorType = type;
        invalidate();
    }

    public void setMarkerCount(int count) {
        mMarkerCount = count;
        invalidate();
    }

    public void setActiveMarker(int index) {
        mActiveMarker = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single page, or none, draws no markers at all.
        if (mMarkerCount < 2) {
            return;
        }
        // Example: height 20 and width 200 give size 10 and gap 20. Five markers then start at
        // (200 - 80) / 2 = 60, centred at 60, 80 … 140.
        float size = getHeight() / 2f;
        float gap = size * 2;
        float start = (getWidth() - (mMarkerCount - 1) * gap) / 2f;
        for (int i = 0; i < mMarkerCount; i++) {
            // The active check runs first, so a hidden page that is active is still drawn white.
            mPaint.setColor(i == mActiveMarker ? 0xffffffff : mHiddenMarkers.contains(i) ? 0x30ffffff : 0x80ffffff);
            float cx = start + i * gap;
            if (mIndicatorType == 0) {
                canvas.drawCircle(cx, getHeight() / 2f, size / 2f, mPaint);
            } else {
                // The bar runs from 0.75 to 1.25 of size, which centres it vertically, since the
                // view's middle is at size.
                canvas.drawRect(cx - size / 2f, size * 0.75f, cx + size / 2f, size * 1.25f, mPaint);
            }
        }
    }

    /** The markers of hidden pages (LauncherSetting's page hiding), drawn fainter. */
    private final java.util.HashSet<Integer> mHiddenMarkers = new java.util.HashSet<>();

    /**
     * An index stays hidden until it is shown again.
     */
    public void updateVisible(int index, boolean visible) {
        if (visible) {
            mHiddenMarkers.remove(index);
        } else {
            mHiddenMarkers.add(index);
        }
        invalidate();
    }
}
