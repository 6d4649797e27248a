/*
 * Snaps a paged grid so flings and settled scrolls end on a page boundary. A fling faster than
 * 1000 on either axis goes to snapFromFling, which picks the first item of the neighbouring page
 * and scrolls there with PageSmoothScroller. Otherwise the base SnapHelper uses findSnapView and
 * calculateDistanceToFinalSnap to align the current page. attachToRecyclerView must run before any
 * fling, since onFling and createSnapScroller read the stored RecyclerView. The page-specific
 * methods answer null, -1 or a zero distance for a layout manager that is not a
 * PageGridLayoutManager.
 */
package com.android.customization.model.color;

import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public final class PageSnapHelper extends SnapHelper {
    public RecyclerView recyclerView;

    @Override // androidx.recyclerview.widget.SnapHelper
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View focusedChild;
        boolean z = layoutManager instanceof PageGridLayoutManager;
        focusedChild = null;
        if (!z) {
            focusedChild = null;
        } else {
            PageGridLayoutManager pageGridLayoutManager = (PageGridLayoutManager) layoutManager;
            // A focused child takes precedence over the page start.
            if (pageGridLayoutManager.getFocusedChild() != null) {
                focusedChild = pageGridLayoutManager.getFocusedChild();
            } else if (pageGridLayoutManager.getChildCount() > 0) {
                // This is the first adapter position of the current page: page 2 with pageSize 6
                // gives 12.
                int firstPosition = pageGridLayoutManager.computeCurrentPage() * pageGridLayoutManager.pageSize;
                for (int i = 0; i < pageGridLayoutManager.getChildCount(); i++) {
                    View childAt = pageGridLayoutManager.getChildAt(i);
                    if (pageGridLayoutManager.getPosition(childAt) == firstPosition) {
                        return childAt;
                    }
                }
                // If that item is not among the laid-out children, the first child is used.
                return pageGridLayoutManager.getChildAt(0);
            }
        }
        return focusedChild;
    }

    public final boolean snapFromFling(RecyclerView.LayoutManager layoutManager, int i, int i2) {
        // Without ScrollVectorProvider no snap scroller can be made, so the fling is left to
        // RecyclerView.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }
        RecyclerView.SmoothScroller smoothScroller = createSnapScroller(layoutManager);
        if (smoothScroller == null) {
            return false;
        }
        int targetPosition = findTargetSnapPosition(layoutManager, i, i2);
        // -1 means the velocity was too low on the axis the manager scrolls.
        if (targetPosition == -1) {
            return false;
        }
        smoothScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(smoothScroller);
        return true;
    }

    @Override // androidx.recyclerview.widget.SnapHelper
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int i, int i2) {
        int i3;
        if (layoutManager == null) {
            return -1;
        }
        if (!(layoutManager instanceof PageGridLayoutManager)) {
            return -1;
        }
        PageGridLayoutManager pageGridLayoutManager = (PageGridLayoutManager) layoutManager;
        // Horizontal scrolling is checked first, so a manager that scrolls both ways uses only the
        // x velocity.
        if (pageGridLayoutManager.canScrollHorizontally()) {
            if (i > 1000) {
                // Uses the stored currentPage, whereas findSnapView asks computeCurrentPage.
                int i4 = pageGridLayoutManager.currentPage;
                
                // A forward fling goes to the next page, clamped to the last one. With 3 pages and
                // currentPage 2, 2 + 1 >= 3 keeps page 2.
                i3 = i4 + 1 >= pageGridLayoutManager.getPageCount() ? pageGridLayoutManager.getPageCount() - 1 : i4 + 1;
            } else {
                if (i < -1000) {
                    int i5 = pageGridLayoutManager.currentPage;
                    
                    // A backward fling goes to the previous page, clamped to page 0.
                    i3 = i5 + (-1) >= 0 ? i5 - 1 : 0;
                } else {
                    return -1;
                }
            }
        } else {
            if (!pageGridLayoutManager.canScrollVertically()) {
                return -1;
            }
            if (i2 > 1000) {
                int i6 = pageGridLayoutManager.currentPage;
                
                i3 = i6 + 1 >= pageGridLayoutManager.getPageCount() ? pageGridLayoutManager.getPageCount() - 1 : i6 + 1;
            } else {
                if (i2 < -1000) {
                    int i7 = pageGridLayoutManager.currentPage;
                    
                    i3 = i7 + (-1) >= 0 ? i7 - 1 : 0;
                } else {
                    return -1;
                }
            }
        }
        // Converts the page to its first adapter position, for example page 3 with pageSize 6
        // gives 18.
        return i3 * pageGridLayoutManager.pageSize;
    }

    @Override // androidx.recyclerview.widget.SnapHelper
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override // androidx.recyclerview.widget.SnapHelper
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        int position = layoutManager.getPosition(view);
        int[] iArr = new int[2];
        // Other layout managers get a zero distance, so no snap correction happens.
        return layoutManager instanceof PageGridLayoutManager ? ((PageGridLayoutManager) layoutManager).calculateDistanceToPosition(position) : iArr;
    }

    @Override // androidx.recyclerview.widget.SnapHelper
    public final LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return new PageSmoothScroller(this.recyclerView);
        }
        return null;
    }

    @Override // androidx.recyclerview.widget.SnapHelper, androidx.recyclerview.widget.RecyclerView.OnFlingListener
    public final boolean onFling(int i, int i2) {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        if (this.recyclerView.getAdapter() == null) {
            return false;
        }
        // Returning false when both components are at most 1000 lets RecyclerView run its normal
        // fling.
        if (Math.abs(i2) <= 1000 && Math.abs(i) <= 1000) {
            return false;
        }
        return snapFromFling(layoutManager, i, i2);
    }
}
