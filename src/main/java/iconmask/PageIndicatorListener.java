/*
 * Highlights the indicator dot for the page that ViewPager2 reports as selected.
 */
package iconmask;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class PageIndicatorListener extends ViewPager2.OnPageChangeCallback {

    public final LinearLayout indicatorLayout;

    public PageIndicatorListener(LinearLayout indicatorLayout) {
        this.indicatorLayout = indicatorLayout;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        // Dot i stands for page i: the current dot is selected at full opacity and the rest are
        // dimmed to 0.45; a position past the last dot leaves all of them dimmed.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView iv = (ImageView) indicatorLayout.getChildAt(i);
            iv.setSelected(i == position);
            iv.setAlpha(i == position ? 1.0f : 0.45f);
        }
    }
}
