package com.android.wallpaper.widget;

import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of dots, one per page, with the current page's dot marked. A position set while a dot's
 * animation runs (f) waits in a, first in first out; IndicatorAnimationCallback, the callback g,
 * hands the next one to g(int) when the animation ends. The plain dots here don't animate.
 */
public class PageIndicator extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF1A73E8;
    private static final int UNSELECTED_COLOR = 0x661A73E8;

    /** Positions waiting for the running animation to end. */
    public final ArrayList<Integer> pendingPositions = new ArrayList<>();
    /** True while a dot's animation runs. */
    public boolean animating;
    /** Clears animating and plays the next queued position when a dot's animation ends. */
    public Animatable2.AnimationCallback animationCallback;

    private int position = -1;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows one dot per page. */
    public void setPageCount(int count) {
        pendingPositions.clear();
        animating = false;
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginStart(size / 2);
            params.setMarginEnd(size / 2);
            addView(dot, params);
        }
        int current = Math.min(Math.max(0, position), count - 1);
        position = -1;
        markPage(current);
    }

    /** Follows a scroll: the page nearest the scrolled position becomes current. */
    public void setCurrentPage(float scrolled) {
        setCurrentPage(Math.round(scrolled));
    }

    /** Makes page p current, after the running animation if one runs. */
    public void setCurrentPage(int p) {
        if (animating) {
            pendingPositions.add(p);
        } else {
            markPage(p);
        }
    }

    /** Marks the dot of page p. */
    public void markPage(int p) {
        if (p == position || p < 0 || p >= getChildCount()) {
            return;
        }
        position = p;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == p ? SELECTED_COLOR : UNSELECTED_COLOR);
            ((ImageView) getChildAt(i)).setImageDrawable(dot);
        }
    }
}
