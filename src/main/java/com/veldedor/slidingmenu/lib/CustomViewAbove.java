package com.veldedor.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The content above the menu. A drag that starts at the edge on the menu's side (within
 * EDGE_DP) and moves inward past the touch slop opens the menu; while the menu shows, a drag back
 * towards that edge closes it.
 */
public class CustomViewAbove extends FrameLayout {
    public static boolean SCROLL_BEHIND = false;
    static final int EDGE_DP = 24;

    public View content;
    public CustomViewBehind viewBehind;
    public boolean sidebarMode;
    private final SlidingMenu mMenu;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mTracking;

    public CustomViewAbove(Context context, SlidingMenu menu) {
        super(context);
        mMenu = menu;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContent(View view) {
        removeAllViews();
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private boolean startsAtEdge(float x) {
        float edge = EDGE_DP * getResources().getDisplayMetrics().density;
        int mode = viewBehind.mode;
        boolean left = x <= edge && mode != SlidingMenu.RIGHT;
        boolean right = x >= getWidth() - edge && mode != SlidingMenu.LEFT;
        return left || right;
    }

    /** The horizontal direction that opens the menu from where the drag started: +1 or -1. */
    private int openDirection(float downX) {
        if (viewBehind.mode == SlidingMenu.RIGHT) {
            return -1;
        }
        if (viewBehind.mode == SlidingMenu.LEFT_RIGHT && downX > getWidth() / 2f) {
            return -1;
        }
        return 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev);
    }

    /** Touches that no child takes: an edge drag is still followed here. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean toggled = trackSwipe(ev);
        return toggled || mTracking;
    }

    /** Follows a drag; true once it has opened or closed the menu. */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTracking = mMenu.isMenuShowing() || startsAtEdge(mDownX);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking) {
                    return false;
                }
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(ev.getY() - mDownY)) {
                    return false;
                }
                mTracking = false;
                int toward = openDirection(mDownX) * (dx > 0 ? 1 : -1);
                if (!mMenu.isMenuShowing() && toward > 0) {
                    mMenu.showMenu();
                    return true;
                }
                if (mMenu.isMenuShowing() && toward < 0) {
                    mMenu.showContent();
                    return true;
                }
                return false;
            default:
                mTracking = false;
                return false;
        }
    }


    /** Page 0 shows the menu, page 1 the content (the pager's order); the move is not animated. */
    public void setCurrentItem(int item, boolean smoothScroll, boolean always, int velocity) {
        if (item == 0) {
            mMenu.showMenu();
        } else {
            mMenu.showContent();
        }
    }

    /** Told to let the menu's views go (SidebarHideListener detaches the sidebar's root view). */
    public interface OnHideListener {
        void hideSidebar();
    }

    /** Told how far the content is moved off the menu's side: 0 when shut, the menu's width when open. */
    public interface OnScrollListener {
        void onScrolled(float offset);
    }

    public OnHideListener hideListener;
    public OnScrollListener scrollListener;

    /** The menu has been shown or hidden: the scroll listener hears where the move ended. */
    void onMenuMoved(boolean shown) {
        if (scrollListener != null) {
            scrollListener.onScrolled(shown ? mMenu.getWidth() : 0f);
        }
    }
}
