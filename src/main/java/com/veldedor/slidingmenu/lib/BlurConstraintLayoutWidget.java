package com.veldedor.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.task.VisibilityAnimatorListener;

/**
 * Base of the sidebar's cards (recent apps, clock, news). Text and tint follow the sidebar's
 * colour mode: dark text on a light background, light text on a dark one.
 */
public class BlurConstraintLayoutWidget extends ConstraintLayout {
    public boolean darkText;
    /** 1 while a collapsible grid is open, 0 while it is closed. */
    public int expandState;

    public BlurConstraintLayoutWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh(boolean darkText) {
        this.darkText = darkText;
    }

    public int getTextColor() {
        return darkText ? Color.BLACK : Color.WHITE;
    }

    public int getTintColor() {
        return getTextColor();
    }

    public float getTintAlpha() {
        return 0.5f;
    }

    /** Fades the grid in and shows it, or fades it out and hides it when the fade ends. */
    public final void setGridExpanded(RecyclerView grid, boolean expanded) {
        expandState = expanded ? 1 : 0;
        grid.animate().cancel();
        if (expanded) {
            grid.setAlpha(0.0f);
            grid.setVisibility(View.VISIBLE);
        }
        grid.animate().alpha(expanded ? 1.0f : 0.0f).setDuration(268L)
                .setListener(new VisibilityAnimatorListener(this, grid)).start();
    }
}
