package app.notifications.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page-change listener that keeps the tab strip in step with the pager. On each selection, the tab
 * child at the page's index is marked selected and all the others are cleared.
 */
public final class TabSelectionListener extends ViewPager.SimpleOnPageChangeListener {
   public final ViewPagerTabs host;

   public TabSelectionListener(ViewPagerTabs host) {
      this.host = host;
   }

   public final void onPageSelected(int position) {
      for(int index = 0; index < this.host.container.getChildCount(); ++index) {
         View tab = this.host.container.getChildAt(index);
         boolean selected;
         // Tabs are matched to pages by child index, so the container's children must be in page
         // order.
         if (index == position) {
            selected = true;
         } else {
            selected = false;
         }

         tab.setSelected(selected);
      }

   }
}
