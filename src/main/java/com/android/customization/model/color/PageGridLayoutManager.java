/*
 * Places each item in a fixed cell of a page grid and scrolls by moving one pixel offset along the
 * orientation's axis, without reading child sizes. onMeasure sizes an unfixed height to one page,
 * and each layout or scroll call clamps the offset and rebuilds the visible children with fill.
 * When scrolling goes idle, the offset is rounded to a page, stored in currentPage and reported to
 * pageListener, while the distance and vector methods steer snapping and smooth scrolls to page
 * starts.
 */
package com.android.customization.model.color;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns cells, pages side by side (HORIZONTAL) or stacked
 * (VERTICAL). Item p sits on page p / pageSize. PageSnapHelper snaps it to whole pages, and
 * currentPage is the page it last settled on.
 */
public class PageGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public final int rows;
    public final int columns;
    public final int orientation;
    /**
     * Rows and columns must both be positive, because positions are divided by pageSize and page
     * extents by columns and rows.
     */
    public final int pageSize;
    public int currentPage;
    /**
     * Pixels scrolled from the first page's start; the cross-axis offset stays 0.
     */
    private int offsetX;
    private int offsetY;

    public PageGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
        this.pageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /** A height not given (the colour page's wrap_content grid) is one page: rows x the first tile's height. */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int height = getPaddingTop() + getPaddingBottom();
        // The first item is measured unconstrained, and every tile is taken to be as tall as it;
        // for example, 2 rows of 120 px plus 16 + 16 px padding give 272.
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY && getItemCount() > 0) {
            View tile = recycler.getViewForPosition(0);
            tile.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height += rows * tile.getMeasuredHeight();
            recycler.recycleView(tile);
        }
        // The width ignores children: an EXACTLY width is used as given, otherwise only the
        // padding or minimum width, capped by an AT_MOST limit.
        setMeasuredDimension(chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getMinimumWidth()),
                chooseSize(heightSpec, height, getMinimumHeight()));
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    public int getPageCount() {
        // Rounds up: 10 items with pageSize 6 make (10 + 5) / 6 = 2 pages.
        return (getItemCount() + pageSize - 1) / pageSize;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int pageExtent() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    private int offset() {
        return orientation == HORIZONTAL ? offsetX : offsetY;
    }

    /** The page whose start is nearest to the current scroll offset. */
    public int computeCurrentPage() {
        int extent = pageExtent();
        if (extent <= 0) {
            return 0;
        }
        // Adding half a page rounds to the nearest start: with extent 1000, offset 1400 gives page
        // 1 and offset 1600 gives page 2.
        return Math.min(Math.max((offset() + extent / 2) / extent, 0), Math.max(getPageCount() - 1, 0));
    }

    /** How far (x, y) to scroll so that the page holding this position fills the view. */
    public int[] calculateDistanceToPosition(int position) {
        // Example: with pageSize 6, extent 1000 and offset 1400, position 13 is on page 2, so the
        // distance is 2000 - 1400 = 600.
        int target = (position / pageSize) * pageExtent() - offset();
        return orientation == HORIZONTAL ? new int[]{target, 0} : new int[]{0, target};
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int[] distance = calculateDistanceToPosition(targetPosition);
        // Only the sign of each axis is kept, and (0, 0) means the page is already in place.
        return new PointF(Integer.signum(distance[0]), Integer.signum(distance[1]));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = offsetY = 0;
            currentPage = 0;
            return;
        }
        // The item count or view size may have shrunk since the offset was set, so the offset is
        // cut back to the last page's start.
        int max = Math.max(getPageCount() - 1, 0) * pageExtent();
        offsetX = Math.min(offsetX, orientation == HORIZONTAL ? max : 0);
        offsetY = Math.min(offsetY, orientation == VERTICAL ? max : 0);
        fill(recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        // Not clamped here; the requested layout clamps it, and pageListener is not called.
        int start = (position / pageSize) * pageExtent();
        if (orientation == HORIZONTAL) {
            offsetX = start;
        } else {
            offsetY = start;
        }
        currentPage = position / pageSize;
        requestLayout();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returning less than dx tells RecyclerView that an edge was reached.
        int moved = clampScroll(offsetX, dx);
        offsetX += moved;
        offsetChildrenHorizontal(-moved);
        fill(recycler);
        return moved;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int moved = clampScroll(offsetY, dy);
        offsetY += moved;
        offsetChildrenVertical(-moved);
        fill(recycler);
        return moved;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Reporting only at idle gives pageListener one call per settle rather than one per
        // scrolled pixel.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            currentPage = computeCurrentPage();
            if (pageListener != null) {
                pageListener.onPageSelected(currentPage);
            }
        }
    }

    private int clampScroll(int current, int delta) {
        // Example: two pages of extent 1000 give max 1000; from 800, a delta of 500 is clamped to
        // 1000 and returns 200.
        int max = Math.max(getPageCount() - 1, 0) * pageExtent();
        return Math.max(0, Math.min(max, current + delta)) - current;
    }

    /** Attaches the cells that show in the view at the current offset and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        // All children are scrapped first, so only cells that overlap the view are re-added and
        // the rest are recycled below.
        detachAndScrapAttachedViews(recycler);
        int cellWidth = pageWidth() / columns;
        int cellHeight = pageHeight() / rows;
        for (int position = 0; position < getItemCount(); position++) {
            int page = position / pageSize;
            int index = position % pageSize;
            // Example: with 3 columns, pageWidth 900 and pageSize 6, position 7 is page 1, index
            // 1: left = paddingLeft + 300 - offsetX + 900.
            int left = getPaddingLeft() + (index % columns) * cellWidth - offsetX;
            int top = getPaddingTop() + (index / columns) * cellHeight - offsetY;
            if (orientation == HORIZONTAL) {
                left += page * pageWidth();
            } else {
                top += page * pageHeight();
            }
            if (left + cellWidth <= 0 || left >= getWidth() || top + cellHeight <= 0 || top >= getHeight()) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            // The child is measured in about one cell's room and is then placed exactly in the
            // cell's rectangle.
            measureChildWithMargins(view, getWidth() - cellWidth, getHeight() - cellHeight);
            layoutDecoratedWithMargins(view, left, top, left + cellWidth, top + cellHeight);
        }
        // The scrap list is copied first because recycling a scrapped view removes it from that
        // list.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    /** Told the page the grid settled on (the colour section's PageScrollListener). */
    public interface PageListener {
        void onPageSelected(int page);
    }

    public PageListener pageListener;
}
