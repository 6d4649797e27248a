/*
 * Highlights the dot of the current ViewPager2 page: that dot is selected and fully opaque, and
 * the others are dimmed to 45% alpha. The presenter registers it on the pager and also calls
 * onPageSelected directly after rebuilding the dots.
 */
package app.iconback;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class PageIndicatorListener extends ViewPager2.OnPageChangeCallback {
    public PageIndicatorListener(LinearLayout indicatorLayout) {
        this.indicatorLayout = indicatorLayout;
    }

    public final LinearLayout indicatorLayout;

    @Override
    public final void onPageSelected(int currentPageIndex) {
        super.onPageSelected(currentPageIndex);

        // A page index past the last dot leaves every dot dimmed.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView itemView = (ImageView) indicatorLayout.getChildAt(i);
            itemView.setSelected(i == currentPageIndex);
            itemView.setAlpha(i == currentPageIndex ? 1.0f : 0.45f);
        }
    }
}
