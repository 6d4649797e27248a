package com.veldedor.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** The launcher's root view; while a drag runs it hands every touch to the DragController. */
public class DragLayer extends FrameLayout {
    private DragController mDragController;
    private final int[] mTmpXY = new int[2];

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Launcher launcher, DragController controller) {
        mDragController = controller;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDragController != null && mDragController.isDragging()) {
            return mDragController.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The descendant's bounds in this view's coordinates. */
    public void getViewRectRelativeToSelf(View v, Rect r) {
        getLocationInWindow(mTmpXY);
        int x = mTmpXY[0];
        int y = mTmpXY[1];
        v.getLocationInWindow(mTmpXY);
        int left = mTmpXY[0] - x;
        int top = mTmpXY[1] - y;
        r.set(left, top, left + v.getWidth(), top + v.getHeight());
    }

    /** The system bar insets of this layer's window, or null while it is not attached. */
    public Rect getInsets() {
        android.view.WindowInsets insets = getRootWindowInsets();
        if (insets == null) {
            return null;
        }
        return new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }
}
