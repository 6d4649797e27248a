package com.veldedor.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The compose widget's "MarqueeTextView" child: a text line that scrolls when it is too long. A marquee
 * runs only in a focused view, and widget views are never focused, so this one always says it is.
 */
public class MyMarqueeTextView extends TextView {
    public MyMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
