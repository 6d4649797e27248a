package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A paged view whose pages are built from data (syncPages, syncPageItems) in a grid of
 * mCellCountX by mCellCountY, and whose items can be dragged out: a finger that moves upward off
 * an item, more than across, starts a drag of that item (beginDragging).
 */
public abstract class PagedViewWithDraggableItems extends PagedView
        implements ViewGroup.OnHierarchyChangeListener {
    protected int mCellCountX;
    protected int mCellCountY;
    protected boolean mIsDataReady;
    protected boolean mIsPageMoving;
    protected boolean mForceDrawAllChildrenNextFrame;
    protected boolean mCenterPagesVertically = true;
    protected boolean mAllowPagedViewAnimations = true;
    protected final int[] mTempVisiblePagesRange = new int[2];
    private final int mDragSlop;
    private boolean mIsDragging;
    private View mLastTouchedItem;
    private float mDownX;
    private float mDownY;

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    public void init() {
        setOnHierarchyChangeListener(this);
    }

    /** Builds the empty pages for the current data. */
    public abstract void syncPages();

    /** Fills one page with its items. */
    public abstract void syncPageItems(int page, boolean immediate);

    /** Rebuilds every page from the data and shows currentPage (-1 keeps the page shown). */
    protected void invalidatePageData(int currentPage, boolean immediateAndOnly) {
        if (!mIsDataReady) {
            return;
        }
        syncPages();
        int page = currentPage > -1 ? currentPage : mCurrentPage;
        for (int i = 0; i < getPageCount(); i++) {
            syncPageItems(i, immediateAndOnly);
        }
        setCurrentPage(page);
        setPageIndicator();
        requestLayout();
    }

    /** Picks up the marker row beside this view in its parent and sets it to the pages. */
    public void setPageIndicator() {
        if (mPageIndicator == null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof PageIndicator) {
                    mPageIndicator = (PageIndicator) parent.getChildAt(i);
                }
            }
        }
        if (mPageIndicator != null) {
            mPageIndicator.setMarkerCount(getPageCount());
            mPageIndicator.setActiveMarker(getNextPage());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPageIndicator();
    }

    @Override
    protected void onPageChanged() {
        if (mPageIndicator != null) {
            mPageIndicator.setActiveMarker(getNextPage());
        }
    }

    public void snapToPageImmediately(int whichPage) {
        snapToPage(whichPage, 0, true);
    }

    protected void snapToPage(int whichPage, int duration, boolean immediate) {
        if (immediate) {
            setCurrentPage(whichPage);
        } else {
            snapToPage(whichPage);
        }
    }

    /** Fills range with the first and last page that show in the view; -1, -1 with no pages. */
    protected void getVisiblePages(int[] range) {
        range[0] = -1;
        range[1] = -1;
        int left = getScrollX();
        int right = left + getWidth();
        for (int i = 0; i < getPageCount(); i++) {
            View page = getPageAt(i);
            if (page.getRight() > left && page.getLeft() < right) {
                if (range[0] == -1) {
                    range[0] = i;
                }
                range[1] = i;
            }
        }
    }

    protected boolean shouldDrawChild(View child) {
        return child.getVisibility() == VISIBLE && child.getAlpha() > 0;
    }

    public int getAssociatedLowerPageBound(int page) {
        return Math.max(0, page - 1);
    }

    public int getAssociatedUpperPageBound(int page) {
        return Math.min(page + 1, getPageCount() - 1);
    }

    public String getCurrentPageDescription() {
        return getContext().getString(R.string.default_scroll_format, getNextPage() + 1, getPageCount());
    }

    protected void disablePagedViewAnimations() {
        mAllowPagedViewAnimations = false;
    }

    protected void enablePagedViewAnimations() {
        mAllowPagedViewAnimations = true;
    }

    public void onPageBeginMoving() {
    }

    public void onPageEndMoving() {
    }

    /** Called as the pages scroll, with the x of the view's middle in scroll coordinates. */
    public void screenScrolled(int screenCenter) {
    }

    /** Called when a swipe pulls past the first or last page; amount is the fraction of a page. */
    public void overScroll(float amount) {
        acceleratedOverScroll(amount);
    }

    /** The edge page follows twice the pull, up to a whole page. */
    protected void acceleratedOverScroll(float amount) {
        if (getPageCount() == 0) {
            return;
        }
        View edge = getPageAt(amount < 0 ? 0 : getPageCount() - 1);
        float f = Math.max(-1f, Math.min(1f, 2 * amount));
        edge.setTranslationX(-f * getWidth() / 2f);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!mIsPageMoving) {
            mIsPageMoving = true;
            onPageBeginMoving();
        }
        screenScrolled(l + getWidth() / 2);
        int max = Math.max(0, (getPageCount() - 1) * getWidth());
        if (getWidth() > 0 && (l < 0 || l > max)) {
            overScroll((l < 0 ? l : l - max) / (float) getWidth());
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mIsPageMoving && getWidth() > 0 && getScrollX() == mCurrentPage * getWidth()) {
            mIsPageMoving = false;
            for (int i = 0; i < getPageCount(); i++) {
                getPageAt(i).setTranslationX(0);
            }
            onPageEndMoving();
        }
    }

    /** Starts a drag of v unless one is under way; subclasses hand the item to the drag. */
    public boolean beginDragging(View v) {
        boolean wasDragging = mIsDragging;
        mIsDragging = true;
        return !wasDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsDragging = false;
                mLastTouchedItem = findItemAt(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = mDownY - ev.getY();
                if (!mIsDragging && mLastTouchedItem != null && dy > mDragSlop && dy > dx) {
                    beginDragging(mLastTouchedItem);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                mLastTouchedItem = null;
                break;
            default:
                break;
        }
        return !mIsDragging && super.onInterceptTouchEvent(ev);
    }

    private View findItemAt(float x, float y) {
        int page = getCurrentPage();
        if (page < 0 || page >= getPageCount() || !(getPageAt(page) instanceof ViewGroup)) {
            return null;
        }
        ViewGroup layout = (ViewGroup) getPageAt(page);
        float px = x + getScrollX() - layout.getLeft();
        float py = y + getScrollY() - layout.getTop();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (px >= child.getLeft() && px < child.getRight() && py >= child.getTop() && py < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        onChildViewAdded(child);
    }

    /** A page came in: the markers follow the page count. */
    protected void onChildViewAdded(View child) {
        if (mPageIndicator != null) {
            mPageIndicator.setMarkerCount(getPageCount());
        }
        invalidate();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (mPageIndicator != null) {
            mPageIndicator.setMarkerCount(getPageCount());
        }
        invalidate();
    }
}
