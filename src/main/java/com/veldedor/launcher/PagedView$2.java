/*
 * Runnable that finishes a page reorder. It snaps to the page under the pointer and slides the
 * pages lying between the dragged page's old and new slots back into place. It then moves the
 * dragged view to its new index and refreshes both page indicators. It needs the dragged page's
 * current index and the target index as child indexes of the PagedView.
 */
package com.veldedor.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class PagedView$2 implements Runnable {

    final PagedView pagedView;

    final int pageUnderPointIndex;
    final int dragViewIndex;

    @Override
    public final void run() {
        pagedView.snapToPage(pageUnderPointIndex);

        boolean isInverse = false;

        if (dragViewIndex < pageUnderPointIndex) {
            isInverse = true;
        }

        // With dragViewIndex 1 and pageUnderPointIndex 3, pages 2 and 3 are shifted; with 3 and 1,
        // pages 1 and 2. Each page starts offset by the distance between its own slot and the
        // neighbouring slot, then animates to translation 0.
        for (int start = isInverse ? dragViewIndex + 1 : pageUnderPointIndex,
                end = dragViewIndex > pageUnderPointIndex ? dragViewIndex - 1 : pageUnderPointIndex, i = start; i <= end; i++) {
            final View view = pagedView.getChildAt(i);
            final int endX = pagedView.getViewportOffsetX() + pagedView.getChildOffset(i);
            final int startX = pagedView.getViewportOffsetX() + pagedView
                    .getChildOffset(i + (isInverse ? -1 : 1));
            float offsetX = (endX - startX);
            view.setTranslationX(offsetX);

            final AnimatorSet anim = new AnimatorSet();
            anim.setDuration(pagedView.REORDERING_REORDER_REPOSITION_DURATION);

            anim.playTogether(ObjectAnimator.ofFloat(view, "translationX", 0f));

            anim.start();
        }

        // Re-position the item being dragged
        pagedView.removeView(pagedView.mDragView);
        pagedView.onRemoveView(pagedView.mDragView, false);
        // The dragged view is reinserted at the target index only after the shift animations have
        // started, and notifyPagesReordered then reports the new order.
        pagedView.addView(pagedView.mDragView, pageUnderPointIndex);
        PagedView.notifyPagesReordered(pagedView);

        final PageIndicator ind0 = pagedView.mPageIndicator;

        if (ind0 != null) {
            ind0.setActiveMarker(pagedView.getNextPage(), pagedView.mCurrentPage);
        }

        if (PagedView.getExtraPageIndicator(pagedView) != null) {
            PagedView.getExtraPageIndicator(pagedView).setActiveMarker(pagedView.getNextPage());
        }

    }

    public PagedView$2(PagedView view, int pageUnderPointIndex, int dragViewIndex) {
        this.pagedView = view;
        this.pageUnderPointIndex = pageUnderPointIndex;
        this.dragViewIndex = dragViewIndex;
    }

}
