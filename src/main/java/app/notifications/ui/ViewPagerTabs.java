package app.notifications.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.dispatch.ClickHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ties a tab container to a ViewPager. It builds a kind-0 page adapter that reads page ids from
 * pageIds, sets it on the pager, and registers a listener that marks the matching tab selected on
 * each page change.
 */
public final class ViewPagerTabs {
   public final ViewListPagerAdapter adapter;
   public final Context context;
   public final ViewGroup container;
   public final HashMap entryMap;
   public final ArrayList pageIds;
   public final ArrayList pendingItems;
   public final ClickHandler refreshTask;
   public final ViewPager viewPager;

   public ViewPagerTabs(Context context, ViewGroup container, ViewPager viewPager) {
      this.entryMap = new HashMap();
      this.pageIds = new ArrayList();
      this.pendingItems = new ArrayList();
      this.refreshTask = new ClickHandler(this, 14);
      this.adapter = new ViewListPagerAdapter(this);
      this.context = context;
      this.container = container;
      this.viewPager = viewPager;
      // The fields are assigned before setAdapter because the adapter reads pageIds and viewPager
      // through this object.
      viewPager.setAdapter(this.adapter);
      TabSelectionListener listener = new TabSelectionListener(this);
      this.viewPager.addOnPageChangeListener(listener);
   }
}
