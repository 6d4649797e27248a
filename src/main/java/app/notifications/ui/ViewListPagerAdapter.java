package app.notifications.ui;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Pager adapter whose kind depends on the constructor used. Built from ViewPagerTabs (kind 0), it
 * serves pages already inside the pager, finding each by its id in pageIds without adding or
 * removing views. Built from a list of views (kind 1), it adds a page on instantiate, removes it
 * on destroy, and neither saves nor restores state.
 */
public final class ViewListPagerAdapter extends PagerAdapter {
   public final int kind;
   public final Object data;

   public ViewListPagerAdapter(ViewPagerTabs tabs) {
      this.kind = 0;
      this.data = tabs;
   }

   private final void attachPage(View view) {
   }

   private final void destroyPage(ViewGroup container, int position, Object object) {
   }

   private final void restorePage(Parcelable state, ClassLoader loader) {
   }

   public final void destroyItem(ViewGroup container, int position, Object object) {
      switch(this.kind) {
      case 0:
         break;
      default:
         ((ViewPager)container).removeView((View)((ArrayList)this.data).get(position));
      }

   }

   public final int getCount() {
      switch(this.kind) {
      case 0:
         return ((ViewPagerTabs)this.data).pageIds.size();
      default:
         return ((ArrayList)this.data).size();
      }
   }

   public final Object instantiateItem(ViewGroup container, int position) {
      switch(this.kind) {
      case 0:
         ViewPagerTabs tabs = (ViewPagerTabs)this.data;
         // The id is searched among the pager's descendants. If none matches, null comes back and
         // no view is matched to that page.
         return tabs.viewPager.findViewById((Integer)tabs.pageIds.get(position));
      default:
         ViewGroup pager = (ViewPager)container;
         ArrayList pages = (ArrayList)this.data;
         // The view must have no parent yet, or addView throws.
         pager.addView((View)pages.get(position));
         return pages.get(position);
      }
   }

   public final boolean isViewFromObject(View view, Object object) {
      switch(this.kind) {
      case 0:
         // Both kinds use the page view itself as its key, so an identity check is enough.
         return view == object;
      default:
         return view == object;
      }
   }

   public void restoreState(Parcelable state, ClassLoader loader) {
      switch(this.kind) {
      case 1:
         break;
      default:
         super.restoreState(state, loader);
      }

   }

   public Parcelable saveState() {
      switch(this.kind) {
      // Kind 1 keeps no saved state; its pages come back only from its list.
      case 1:
         return null;
      default:
         return super.saveState();
      }
   }

   public void startUpdate(View container) {
      switch(this.kind) {
      case 1:
         break;
      default:
         super.startUpdate(container);
      }

   }

   public ViewListPagerAdapter(ArrayList pages) {
      this.kind = 1;
      new ArrayList();
      this.data = pages;
   }
}
