/*
 * Clips the image view's normal drawing to a rounded rectangle the size of the view. The corner
 * radius of 8 dp is turned into pixels once, in the constructor.
 */
package com.tortadex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The store's picture tiles: an image view whose picture is clipped to rounded corners (8 dp).
 */
public class RoundImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8f * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows size changes; reset drops the previous
        // rectangle.
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        // Saving and restoring the canvas limits the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
