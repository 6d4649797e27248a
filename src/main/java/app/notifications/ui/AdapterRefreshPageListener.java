/*
 * Page-change listener that makes the activity's app-list adapter rebind its rows whenever the
 * pager selects a page, so each row recomputes its radio check.
 */
package app.notifications.ui;

import android.widget.BaseAdapter;

import androidx.viewpager.widget.ViewPager;

import com.veldedor.notificationtoolbar.NotificationToolbarMoreActivity;

public final class AdapterRefreshPageListener extends ViewPager.SimpleOnPageChangeListener {
   public final NotificationToolbarMoreActivity activity;

   public AdapterRefreshPageListener(NotificationToolbarMoreActivity activity) {
      this.activity = activity;
   }

   public final void onPageSelected(int position) {
      NotificationToolbarMoreActivity activity = this.activity;
      BaseAdapter adapter = activity.adapter;
      // The activity may not have built its adapter yet; a page selected before then changes
      // nothing.
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }

   }
}
