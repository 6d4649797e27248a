package com.welrovan.theme.store.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The round progress shown over a store preview while it downloads. */
public class CircleProgressBar extends ProgressBar {
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
