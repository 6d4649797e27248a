/*
 * Resyncs a PreviewPager's page indicator whenever the adapter's data changes. The page count is
 * read from the adapter and applied first. The ViewPager's current item is then marked as the
 * current page, so the indicator reflects the new item count and position.
 */
package app.theme.listeners;

import android.database.DataSetObserver;

import com.android.wallpaper.widget.PageIndicator;
import com.android.wallpaper.widget.PreviewPager;

public final class PagerDataObserver extends DataSetObserver {
    public final PreviewPager pager;

    public PagerDataObserver(PreviewPager previewPager) {
        this.pager = previewPager;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        PreviewPager previewPager = this.pager;
        int count = previewPager.adapter.getCount();
        PageIndicator pageIndicator = previewPager.pageIndicator;
        pageIndicator.setPageCount(count);
        pageIndicator.setCurrentPage(previewPager.viewPager.getCurrentItem());
    }
}
