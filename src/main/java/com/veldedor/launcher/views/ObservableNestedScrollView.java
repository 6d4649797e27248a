package com.veldedor.launcher.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** The scroll view of the sidebar and of its news card; a listener hears how far it has scrolled. */
public class ObservableNestedScrollView extends NestedScrollView {
    public interface ScrollViewListener {
        void onScrollChanged(ObservableNestedScrollView scrollView, int scrollY);
    }

    private ScrollViewListener mScrollViewListener;

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, t);
        }
    }
}
