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

    /** The touch under way (a copy of its latest event), or null: a drag a long press starts begins under its finger. */
    MotionEvent mTouch;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouch != null) {
            mTouch.recycle();
        }
        int action = ev.getActionMasked();
        mTouch = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? null : MotionEvent.obtain(ev);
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

    /** A child placed at x, y with its own size (customPosition), not by the frame's gravity. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).customPosition) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    /** animationEndStyle 0: the view is taken off the layer when the move ends. */
    public static final int ANIMATION_END_DISAPPEAR = 0;

    /**
     * Moves a child of this layer (placed by its translation) from fromX, fromY to toX, toY, scaling
     * and fading it to the final values, in duration ms (-1: 250), then runs onCompleteRunnable.
     */
    public void animateViewIntoPosition(View view, int fromX, int fromY, int toX, int toY, float finalAlpha,
                                        float finalScaleX, float finalScaleY, Runnable onCompleteRunnable,
                                        int animationEndStyle, int duration, View anchorView) {
        view.setTranslationX(fromX);
        view.setTranslationY(fromY);
        view.animate().translationX(toX).translationY(toY).alpha(finalAlpha).scaleX(finalScaleX).scaleY(finalScaleY)
                .setDuration(duration < 0 ? 250 : duration)
                .withEndAction(() -> {
                    if (onCompleteRunnable != null) {
                        onCompleteRunnable.run();
                    }
                    if (animationEndStyle == ANIMATION_END_DISAPPEAR) {
                        removeView(view);
                    }
                }).start();
    }
}
