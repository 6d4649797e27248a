/*
 * One-shot layout listener. On a layout change it copies the changed view's end padding into the
 * ViewPager's page margin, then unregisters itself.
 */
package app.theme.listeners;

import android.view.View;

import com.android.wallpaper.widget.PreviewPager;

public final class PagerMarginListener implements View.OnLayoutChangeListener {
    public final PreviewPager pager;

    public PagerMarginListener(PreviewPager previewPager) {
        this.pager = previewPager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        PreviewPager previewPager = this.pager;
        int paddingEnd = view.getPaddingEnd();
        previewPager.viewPager.setPageMargin(paddingEnd);
        // The listener is removed from viewPager, so it only acts once when it was registered on
        // viewPager.
        previewPager.viewPager.removeOnLayoutChangeListener(this);
    }
}
