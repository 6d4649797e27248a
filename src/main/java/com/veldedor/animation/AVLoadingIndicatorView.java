/*
 * Shows a bars loading animation that runs only while the view is both visible and attached to a
 * window. Every instance uses the one static BarsLoadingDrawable, set up once in the static block.
 * Each view sizes it to its padded area, draws it, and starts or stops it from the visibility and
 * window callbacks.
 */
package com.veldedor.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.loading.BarsLoadingDrawable;

import java.util.HashMap;

/**
 * A loading view that draws the shared bars indicator and runs its animation while it is shown.
 * The routers show it after a delay (TaskRunnable kind 6) and hide it (SwitchTask kind 4).
 */
public class AVLoadingIndicatorView extends View {
    public static final BarsLoadingDrawable DEFAULT_INDICATOR = new BarsLoadingDrawable();

    static {
        DEFAULT_INDICATOR.scales = new float[]{1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
        DEFAULT_INDICATOR.listeners = new HashMap();
        DEFAULT_INDICATOR.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        DEFAULT_INDICATOR.paint.setColor(Color.WHITE);
        DEFAULT_INDICATOR.paint.setStyle(Paint.Style.FILL);
        DEFAULT_INDICATOR.alpha = 255;
    }

    public final BarsLoadingDrawable indicator = DEFAULT_INDICATOR;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator.setCallback(this);
    }

    @Override
    protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        // Claiming the indicator lets the invalidations it sends through setCallback redraw this
        // view.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawable fills the area inside the padding: a 100 x 40 view with 10 px padding on
        // each side gives bounds (10, 10, 90, 30).
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator.bounds != null)
            indicator.draw(canvas);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any visibility but VISIBLE, or a view not yet attached, stops the animation.
        if (visibility == VISIBLE && isAttachedToWindow())
            indicator.start();
        else
            indicator.stop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE)
            indicator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the view leaves the window; onAttachedToWindow starts it again if the
        // view is still visible.
        indicator.stop();
        super.onDetachedFromWindow();
    }
}
