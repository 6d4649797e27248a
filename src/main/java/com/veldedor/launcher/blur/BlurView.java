package com.veldedor.launcher.blur;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.blur.BlurWallpaperTask;

/**
 * A container (the notification centre's rows) whose background is the blurred wallpaper under
 * it, with rounded corners. location and lastPositionY follow the view's place on screen as it
 * scrolls (ScrollPositionListener), so blurDrawable shows the part of the picture behind it.
 */
public class BlurView extends FrameLayout {
    public BlurDrawable blurDrawable;
    public final int[] location = new int[2];
    public int lastPositionY = -1;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the task's blurred wallpaper behind this view with corners of radius px; called again
     * before each draw, it only moves the picture to where the view now is.
     */
    public void createBlurDrawable(BlurWallpaperTask task, int radius) {
        if (blurDrawable == null || blurDrawable.provider != task) {
            blurDrawable = new BlurDrawable(task, radius, 0);
            setBackground(blurDrawable);
        }
        blurDrawable.radius = radius;
        getLocationOnScreen(location);
        if (location[1] != lastPositionY) {
            lastPositionY = location[1];
            blurDrawable.setPositionY(lastPositionY);
        }
    }
}
