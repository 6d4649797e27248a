/*
 * A swipe-menu list that narrows which touches it takes from its rows. Gestures with more than one
 * pointer are always intercepted. On a press, the layout stored in the inherited mOldSwipedLayout
 * gets its c() call if a different row is touched and its a() returns true. For AppItemViewHolder
 * rows, only presses inside the row's remove icon go on to the library's own interception, so
 * other presses stay with the row's children. Every other event goes to the library unchanged.
 */
package Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import controlcenter.ui.AppItemViewHolder;

/**
 * <p>
 * Control center SwipeMenuRecyclerView.
 * </p>
 */
public class SwipeMenuRecyclerViewControlCenter extends SwipeMenuRecyclerView {

    public SwipeMenuRecyclerViewControlCenter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerViewControlCenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning here skips both the press handling below and the library's own logic, so a
        // second finger never reaches the rows.
        if (event.getPointerCount() > 1) return true;

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            View view = findChildViewUnder(x, y);
            int position = getChildAdapterPosition(view);

            // mOldTouchedPosition and mOldSwipedLayout are inherited from SwipeMenuRecyclerView
            // and are not set in this class.
            if (position != mOldTouchedPosition) {
                if (mOldSwipedLayout != null && mOldSwipedLayout.a()) {
                    mOldSwipedLayout.c();
                }
            }

            // A position whose row is not laid out yields no holder, so the instanceof test fails
            // and the event falls through to the library.
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder instanceof AppItemViewHolder) {
                AppItemViewHolder appHolder = (AppItemViewHolder) holder;
                // Touches outside the item's remove icon are not intercepted.
                int transX = appHolder.itemView.getTop();
                // Only the vertical bounds are shifted by the row's top; the horizontal ones are
                // compared as they are. With a row top of 300 and an icon spanning 20 to 80, a
                // press passes only for y from 320 to 380.
                if (x < appHolder.removeIcon.getLeft() || x > appHolder.removeIcon.getRight() ||
                        y < appHolder.removeIcon.getTop() + transX || y > appHolder.removeIcon.getBottom() + transX) {
                    return false;
                }
            }
        }

        return super.onInterceptTouchEvent(event);
    }

}
