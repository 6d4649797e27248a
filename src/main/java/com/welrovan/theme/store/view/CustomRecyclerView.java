package com.welrovan.theme.store.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a store detail screen (wallpaper and theme detail). It keeps the scroll listener last
 * handed to setOnScrollListener, so that WallpaperDetailHeadBehavior's proxy can pass the events on
 * to it and hand it back.
 */
public class CustomRecyclerView extends RecyclerView {
    private OnScrollListener scrollListener;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
        super.setOnScrollListener(listener);
    }
}
