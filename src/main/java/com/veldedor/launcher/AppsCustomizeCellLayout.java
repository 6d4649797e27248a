package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One page of a drawer or edit-mode paged view: a cell grid whose icons are laid out again each
 * time the page is filled (removeAllViewsOnPage, then addViewToCellLayout).
 */
public class AppsCustomizeCellLayout extends CellLayout {
    /** The paged view the page belongs to; it sets the page's grid (setGridSize). */
    final PagedView mPagedView;

    public AppsCustomizeCellLayout(Context context, PagedView pagedView, AttributeSet attrs) {
        super(context, attrs);
        mPagedView = pagedView;
    }

    /** Empties the page before it is filled again. */
    public void removeAllViewsOnPage() {
        removeAllViews();
        enableHardwareLayer(false);
    }
}
