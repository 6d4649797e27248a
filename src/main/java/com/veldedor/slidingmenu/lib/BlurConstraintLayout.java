package com.veldedor.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The panel behind the sidebar's list of cards. */
public class BlurConstraintLayout extends ConstraintLayout {
    /** The blurred picture behind the panel and the panel's place on screen (ScrollPositionListener kind 0), as in BlurView. */
    public com.veldedor.launcher.blur.BlurDrawable blurDrawable;
    public final int[] location = new int[2];
    public int lastPositionY = -1;

    public BlurConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
