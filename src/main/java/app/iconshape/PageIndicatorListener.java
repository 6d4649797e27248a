/*
 * Keeps a row of page dots in step with a ViewPager2. On each page change, the dot at the new
 * index is selected and fully opaque, and the others are dimmed to 0.45. Every child must be an
 * ImageView.
 */
package app.iconshape;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class PageIndicatorListener extends ViewPager2.OnPageChangeCallback {
  public final LinearLayout indicatorLayout;

  public PageIndicatorListener(LinearLayout indicatorView) {
    this.indicatorLayout = indicatorView;
  }

  @Override
  public void onPageSelected(int position) {
    super.onPageSelected(position);
    for(int i = 0; i < indicatorLayout.getChildCount(); i++) {
      ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
      imageView.setSelected(i == position);
      imageView.setAlpha((i == position)? 1f:0.45f);
    }
  }
}
