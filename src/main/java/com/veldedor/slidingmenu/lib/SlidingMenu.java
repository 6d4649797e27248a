package com.veldedor.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The activity's content (viewAbove) above a menu view behind it (viewBehind). The menu is hidden
 * until showMenu, or a swipe from the edge on its side, and showContent hides it again.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public final CustomViewBehind viewBehind;
    public final CustomViewAbove viewAbove;

    public SlidingMenu(Context context) {
        super(context);
        viewBehind = new CustomViewBehind(context);
        viewAbove = new CustomViewAbove(context, this);
        viewAbove.viewBehind = viewBehind;
        viewBehind.setVisibility(View.GONE);
        addView(viewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(viewBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content) {
        viewAbove.setContent(content);
    }

    public void setMenu(View menu) {
        viewBehind.setContent(menu);
    }

    public void setBehindMode(int mode) {
        viewBehind.mode = mode;
    }

    public boolean isMenuShowing() {
        return viewBehind.getVisibility() == View.VISIBLE;
    }

    public void showMenu() {
        viewBehind.setVisibility(View.VISIBLE);
        // the menu's background lets the wallpaper show: the content moves out of its way
        viewAbove.setVisibility(View.INVISIBLE);
        viewAbove.onMenuMoved(true);
    }

    public void showContent() {
        boolean wasShowing = isMenuShowing();
        viewBehind.setVisibility(View.GONE);
        viewAbove.setVisibility(View.VISIBLE);
        viewAbove.onMenuMoved(false);
        if (wasShowing && onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }

    /** While the menu shows over the content, a swipe back towards its edge still closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isMenuShowing() && viewAbove.onInterceptTouchEvent(ev);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    /** The mode a menu starts in; read by the routers to load this class before a menu is built. */
    public static final int DEFAULT_MODE = LEFT;
    public static int mode = DEFAULT_MODE;

    /** Told when the menu's first page is selected. */
    public interface OnFirstPageListener {
        void onFirstPage();
    }

    public OnFirstPageListener pageSelectListener;
    /** Created on the first delayed show; showRunnable opens the menu. */
    public android.os.Handler handler;
    public final Runnable showRunnable = this::showMenu;

    /** Told when the menu closes and the content shows again. */
    public interface OnClosedListener {
        void onClosed();
    }

    public OnClosedListener onClosedListener;
}
