package com.veldedor.slidingmenu.lib;

import android.view.View;

import com.veldedor.launcher.views.ObservableNestedScrollView;

/**
 * Fades the sidebar's background in over the first fadeDistance pixels that the list scrolls, and
 * out again as it scrolls back to the top.
 */
public class SidebarScrollListener implements ObservableNestedScrollView.ScrollViewListener {
    public final int fadeDistance;
    public final View background;

    public SidebarScrollListener(int fadeDistance, View background) {
        this.fadeDistance = fadeDistance;
        this.background = background;
    }

    @Override
    public void onScrollChanged(ObservableNestedScrollView scrollView, int scrollY) {
        background.setAlpha(fadeDistance <= 0 ? 1f : Math.min(1f, Math.max(0, scrollY) / (float) fadeDistance));
    }
}
