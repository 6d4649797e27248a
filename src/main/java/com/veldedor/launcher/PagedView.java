package com.veldedor.launcher;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/** Pages laid side by side, one screen wide each; a horizontal swipe moves to the next page. */
public class PagedView extends ViewGroup {
    private static final int PAGE_SNAP_DURATION = 300;

    protected int mCurrentPage;
    final Scroller mScroller;
    private final int mTouchSlop;
    private float mDownX;
    private int mDownScrollX;
    private boolean mIsBeingDragged;
    /** Set once a second finger joins the touch (a pinch or shove, which end as the span shrinks or a finger lifts). */
    private boolean mTwoFingers;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new PagedView$ScrollInterpolator());
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public void addPage(View page, int index) {
        addView(page, index, new PagedView$LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int clampPage(int page) {
        return Math.max(0, Math.min(getPageCount() - 1, page));
    }

    /** Shows a page at once. */
    public void setCurrentPage(int page) {
        mScroller.forceFinished(true);
        mCurrentPage = clampPage(page);
        scrollTo(mCurrentPage * getWidth(), 0);
        onPageChanged();
    }

    /** Scrolls to a page; getCurrentPage answers the new page from here on. */
    public void snapToPage(int page) {
        mCurrentPage = clampPage(page);
        mScroller.forceFinished(true);
        mScroller.startScroll(getScrollX(), 0, mCurrentPage * getWidth() - getScrollX(), 0, PAGE_SNAP_DURATION);
        invalidate();
        onPageChanged();
    }

    protected void onPageChanged() {
    }

    /** The current page, kept across a recreate; PagedView$SavedState$1 reads it back. */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new PagedView$SavedState$1();
        int currentPage = -1;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = mCurrentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (ss.currentPage != -1) {
            setCurrentPage(ss.currentPage);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getPageAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (mScroller.isFinished()) {
            scrollTo(mCurrentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mTwoFingers = ev.getActionMasked() != MotionEvent.ACTION_DOWN && (mTwoFingers || ev.getPointerCount() > 1);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownScrollX = getScrollX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == 0 && !mTwoFingers && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mTwoFingers = ev.getActionMasked() != MotionEvent.ACTION_DOWN && (mTwoFingers || ev.getPointerCount() > 1);
        // a touch that a second finger joined is a two-finger gesture: the pages stay where it began
        float dx = mTwoFingers ? 0 : ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo((int) (mDownScrollX - dx), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                if (dx < -getWidth() / 4f) {
                    snapToPage(mCurrentPage + 1);
                } else if (dx > getWidth() / 4f) {
                    snapToPage(mCurrentPage - 1);
                } else {
                    snapToPage(mCurrentPage);
                }
                return true;
            default:
                return true;
        }
    }

    /** Scrolls back to the current page's place. */
    public void updateCurrentPageScroll() {
        scrollTo(mCurrentPage * getWidth(), 0);
    }

    /** The page a scroll is heading to, or -1 when none is under way (snaps set mCurrentPage at once). */
    protected int mNextPage = -1;
    /** The markers under the pages, when the parent holds one. */
    protected PageIndicator mPageIndicator;

    public int getNextPage() {
        return mNextPage != -1 ? mNextPage : mCurrentPage;
    }

    /** The child that holds a page; pages are children in order unless a subclass maps them. */
    public int indexToPage(int index) {
        return index;
    }

    /** The page whose middle is nearest the middle of the view, or -1 with no pages. */
    public int getPageNearestToCenterOfScreen() {
        int screenCenter = getScrollX() + getWidth() / 2;
        int minDistance = Integer.MAX_VALUE;
        int nearest = -1;
        for (int i = 0; i < getPageCount(); i++) {
            View page = getPageAt(i);
            int distance = Math.abs(page.getLeft() + page.getWidth() / 2 - screenCenter);
            if (distance < minDistance) {
                minDistance = distance;
                nearest = i;
            }
        }
        return nearest;
    }

    /** The scroll that shows a page. */
    public int getScrollForPage(int index) {
        return index * getWidth();
    }

    /** 0 at rest; 6 while a two-finger gesture (Workspace$ScaleListener / $ShoveListener) runs, when the pages don't scroll. */
    int mTouchState;
}
