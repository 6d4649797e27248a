/*
 * Layout params for PagedView pages that add a mutable disableVisible flag; isFullScreenPage is
 * fixed at false.
 */
package com.veldedor.launcher;

import android.view.ViewGroup;

public final class PagedView$LayoutParams extends ViewGroup.LayoutParams {

    public boolean disableVisible;

    public final boolean isFullScreenPage = false;

    public PagedView$LayoutParams(int width, int height) {
        super(width, height);
    }

}
