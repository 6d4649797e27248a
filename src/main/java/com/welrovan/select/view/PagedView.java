/*
 * Pages the app picker sideways, one child per page, placed side by side one view-width apart and
 * shown by scrolling. A drag is caught in onInterceptTouchEvent and followed in onTouchEvent,
 * which share downX and downScrollX. On release, speed or distance picks the page for snapToPage.
 * snapToPage animates through the Scroller, which computeScroll steps frame by frame, and it
 * updates currentPage.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.android.billingclient.api.h_2;

import java.util.ArrayList;

import paging.PageLoadListener;

/**
 * The app picker's horizontal pages: one child a page, swiped or snapped to. On each page change
 * the switch listeners hear of it and the {@link #pageLoadListener} is asked to fill the page.
 */
public class PagedView extends ViewGroup {
    public PageLoadListener pageLoadListener;
    /** Id of a view beside this one that it is anchored to; -1 for none. */
    public int anchorViewId = -1;
    public View anchorView;
    public int currentPage;

    private final ArrayList<h_2> switchListeners = new ArrayList<>();
    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float downX;
    private int downScrollX;
    private boolean dragging;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addPageSwitchListener(h_2 listener) {
        switchListeners.add(listener);
    }

    public int getPageCount() {
        return getChildCount();
    }

    public void snapToPage(int page) {
        // With no children the upper bound is -1, and the outer max turns that into page 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int target = page * getWidth();
        scroller.forceFinished(true);
        // Starts a 300 ms glide from wherever the view is now. Each frame is applied in
        // computeScroll.
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 300);
        invalidate();
        // Listeners hear only of a real page change, but pages are requested on every snap.
        if (page != currentPage) {
            currentPage = page;
            for (h_2 listener : switchListeners) {
                listener.b(page);
            }
        }
        if (pageLoadListener != null) {
            pageLoadListener.loadPage(page);
            // The next page is requested too, without clamping, so on the last page the listener
            // gets an index one past the end.
            pageLoadListener.loadPage(page + 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int pageWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every page gets the width inside the padding and at most this view's height. The
            // tallest page sets the measured height.
            child.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pages are spaced by the full view width, so a scroll of page × width shows exactly
            // that page.
            int left = i * width + getPaddingLeft();
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        // After a resize the view jumps to the current page at its new width, without animation.
        if (changed) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downScrollX = getScrollX();
                // A touch during a running glide is taken at once, so the finger catches the
                // moving page.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                keepFingerThatStays(ev);
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downScrollX = getScrollX();
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                // Moving the finger left scrolls right. From a scroll of 1080, a 200 px move left
                // gives 1280, kept between 0 and the left edge of the last page.
                scrollTo(Math.max(0, Math.min(max, downScrollX + (int) (downX - ev.getX()))), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Velocity is in pixels per second. It is negative when the finger flings left,
                // which means the next page.
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                int page = currentPage;
                // Example: width 1080, page 1, scroll 1700 gives moved 620. That is over half the
                // width, so the view snaps to page 2.
                int moved = getScrollX() - currentPage * getWidth();
                if (velocity < -500 || moved > getWidth() / 2) {
                    page++;
                } else if (velocity > 500 || moved < -getWidth() / 2) {
                    page--;
                }
                snapToPage(page);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                keepFingerThatStays(ev);
                return true;
            default:
                return true;
        }
    }

    /** A lifting finger is still in its event: the drag goes on from a finger that stays. */
    private void keepFingerThatStays(MotionEvent ev) {
        // The pointer at index 0 or 1 that is not lifting becomes the new anchor. Resetting
        // downScrollX lets the drag continue from the current position without a jump.
        downX = ev.getX(ev.getActionIndex() == 0 ? 1 : 0);
        downScrollX = getScrollX();
    }
}
