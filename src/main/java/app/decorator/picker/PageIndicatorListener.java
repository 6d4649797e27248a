/*
 * Marks the page dot that matches the pager position: that dot is set selected at full opacity,
 * and every other child is dimmed to 0.45. ListLoader registers it on the pager and also calls it
 * directly after rebuilding the dots.
 */
package app.decorator.picker;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class PageIndicatorListener extends ViewPager2.OnPageChangeCallback {
   public final LinearLayout dotsLayout;

   public PageIndicatorListener(LinearLayout dotsLayout) {
      this.dotsLayout = dotsLayout;
   }

   @Override
   public final void onPageSelected(int position) {
      super.onPageSelected(position);

      // Each child is cast to ImageView; a position past the last dot leaves every dot dimmed.
      for(int index = 0; index < this.dotsLayout.getChildCount(); ++index) {
         ImageView dot = (ImageView)this.dotsLayout.getChildAt(index);
         boolean selected;
         if (index == position) {
            selected = true;
         } else {
            selected = false;
         }

         dot.setSelected(selected);
         float alpha;
         if (index == position) {
            alpha = 1.0F;
         } else {
            alpha = 0.45F;
         }

         dot.setAlpha(alpha);
      }

   }
}
