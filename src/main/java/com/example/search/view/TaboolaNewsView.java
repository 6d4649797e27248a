package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The search page's news card: the frame that holds the Taboola news feed (NewsFeedBinding). */
public class TaboolaNewsView extends FrameLayout {
    public TaboolaNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
