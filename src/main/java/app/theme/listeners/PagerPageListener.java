/*
 * Keeps a PreviewPager's page indicator in step with its ViewPager. While the pager scrolls, a
 * fractional position goes to the indicator. On selection, positions inside the adapter's range go
 * to selectPage.
 */
package app.theme.listeners;

import androidx.viewpager.widget.ViewPager;

import com.android.wallpaper.widget.PreviewPager;

public final class PagerPageListener implements ViewPager.OnPageChangeListener {
    public final PreviewPager pager;

    public PagerPageListener(PreviewPager previewPager) {
        this.pager = previewPager;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
        // getClass() only null-checks the pager; a scroll-state change has no other effect.
        this.pager.getClass();
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int i2) {
        // b_2.e is called with the page index, offset and 100, and its result divided by 100
        // becomes the indicator's float position.
        float position = androidx.core.graphics.b_2.e(i, f, 100.0f) / 100.0f;
        PreviewPager previewPager = this.pager;
        previewPager.pageIndicator.setCurrentPage(position);
        previewPager.getClass();
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        int count = this.pager.adapter.getCount();
        // Positions outside 0..count-1 are ignored. With an empty adapter (count 0), every
        // selection is dropped.
        if (i < 0 || i >= count) {
            return;
        }
        PreviewPager previewPager = this.pager;
        previewPager.selectPage(i);
        previewPager.getClass();
    }
}
