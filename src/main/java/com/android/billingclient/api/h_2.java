package com.android.billingclient.api;

import com.welrovan.select.view.BaseRecyclerViewScrubber;

/**
 * Page-change listener of the paged app views: told the new page through {@link #b(int)}, it
 * marks the page's section on the app picker's scrubber.
 */
public class h_2 {
    public final BaseRecyclerViewScrubber scrubber;
    public final int pageSize;

    public h_2(BaseRecyclerViewScrubber scrubber, int pageSize) {
        this.scrubber = scrubber;
        this.pageSize = pageSize;
    }

    public void b(int page) {
        scrubber.onPageChanged(page);
    }
}
