package com.veldedor.launcher;

/** One page of a paged grid of app cells. */
public interface Page {
    void removeAllViewsOnPage();

    int getPageChildCount();
}
