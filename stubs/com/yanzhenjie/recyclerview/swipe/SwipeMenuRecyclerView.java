/* Stand-in for yanzhenjie SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), which no registry here serves (and which is built on the old support library): only the members the app calls, on androidx RecyclerView. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list whose items may be SwipeMenuLayouts; a press on another item closes the open menu. */
public class SwipeMenuRecyclerView extends RecyclerView {
    protected int mOldTouchedPosition = -1;
    protected SwipeMenuLayout mOldSwipedLayout;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = findChildViewUnder(e.getX(), e.getY());
            int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
            if (position != mOldTouchedPosition && mOldSwipedLayout != null && mOldSwipedLayout.a()) {
                mOldSwipedLayout.c();
            }
            mOldTouchedPosition = position;
            mOldSwipedLayout = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        }
        return super.onInterceptTouchEvent(e);
    }
}
