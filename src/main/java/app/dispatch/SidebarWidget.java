/*
 * Hosts several sidebar pages (weather, calendar and clock) in a vertical RecyclerView that snaps
 * to one page at a time, with a column of dots marking the current page. init builds the pages
 * from a semicolon-separated preference list and must run before measuring, because onMeasure,
 * refreshData and the adapter all read widgets. onMeasure works out one shared page height,
 * itemHeight, and pushes it into the pages' own height fields and, through WidgetPagerAdapter,
 * into their layout params. SnapScrollListener reads iconBar to show, fade and highlight the dots
 * as the pages scroll.
 */
package app.dispatch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.widget.WeatherInfo;
import com.weather.widget.WidgetWeatherActivity;
import com.veldedor.launcher.Launcher;
import com.veldedor.widget.OSBasicWidget;
import com.veldedor.widget.OSWidgetContainer;

import java.util.ArrayList;
import java.util.Iterator;

import prefs.PrefsHelper;
import com.veldedor.launcher.R;

public final class SidebarWidget extends OSBasicWidget {
   /**
    * Page views in display order; the adapter uses each index as both the position and the view
    * type.
    */
   public ArrayList widgets;
   public WidgetPagerAdapter adapter;
   public RecyclerView recyclerView;
   public LinearLayout iconBar;
   /**
    * Shared page height in pixels; zero or less means it has not been measured yet, and once set
    * it only grows.
    */
   public int itemHeight;

   /** The pager shows no title of its own; each page is a widget with its title hidden. */
   @Override
   public final String getTitle() {
      return "";
   }

   /**
    * Appends one square dot, size pixels wide, to iconBar; init calls this once for each page it
    * keeps, so dot i belongs to page i.
    */
   public final void addIcon(int size) {
      ImageView icon = new ImageView(this.mLauncher);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
      icon.setImageResource(R.drawable.sidebar_page_dot);
      this.iconBar.addView(icon, layoutParams);
   }

   @Override
   public final void init() {
      super.init();
      Launcher launcher = this.mLauncher;
      LayoutInflater.from(launcher).inflate(R.layout.sidebar_widget_pager, this.mWidgetContainer, true);
      this.iconBar = (LinearLayout)this.findViewById(R.id.sidebar_icon_bar);
      OSWidgetContainer container = this.mWidgetContainer;
      container.cornerColor = 16777215;
      container.sidesColor = 16777215;
      this.recyclerView = (RecyclerView)this.findViewById(R.id.sidebar_recycler);
      View pager = this.findViewById(R.id.sidebar_pager);
      this.adapter = new WidgetPagerAdapter(this);
      this.widgets = new ArrayList();
      // Entries that match no case in the switch below produce no page and no dot.
      String[] entries = PrefsHelper.getInstance(launcher).getString(R.string.sidebar_default_modules, "sidebar_pref_name", "sidebar_list_cfg").split(";");
      int iconSize = Math.min(this.getResources().getDisplayMetrics().widthPixels, this.getResources().getDisplayMetrics().heightPixels);
      // Takes 2.8% of the shorter screen side and truncates it: on a 1080 by 2340 screen, 1080 ×
      // 0.028 = 30.24, which gives 30. The result sets the pager's side margins, the width of the
      // dot column and the size of each dot.
      iconSize = (int)((float)iconSize * 0.028F);
      ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)pager.getLayoutParams();
      margins.rightMargin = iconSize;
      margins.leftMargin = iconSize;
      ((ViewGroup.MarginLayoutParams)this.iconBar.getLayoutParams()).width = iconSize;

      for(int index = 0; index < entries.length; ++index) {
         String name = entries[index];
         OSBasicWidget widget = null;
         switch(name) {
         case "weather_os14":
         case "weather":
            WeatherWidget weatherWidget = new WeatherWidget(launcher);
            widget = weatherWidget;
            widget.setId(R.id.sidebar_weather_page);
            // Uses cached weather for the saved location when there is some; without a cache the
            // page is bound with nulls straight away.
            WeatherInfo info = WidgetWeatherActivity.getCachedWeather(WidgetWeatherActivity.getSavedLocation(this.getContext()), null);
            if (info != null) {
               com.android.wallpaper.module.WallpaperUtils2.runAsyncWithCallback(new DispatchRunnable(this, info, 0, widget), null);
            } else {
               weatherWidget.bindWeather(null, null);
            }
            break;
         case "calendar":
            widget = new AdapterHost(launcher);
            widget.setId(R.id.sidebar_calendar_page);
            // The calendar page is refreshed as soon as it is created; the clock page gets no such
            // call.
            widget.refreshData();
            break;
         case "clock":
            widget = new IosClockWidget(launcher);
            widget.setId(R.id.sidebar_clock_page);
         }

         // Only recognised entries get a page and a dot, so the two lists keep the same length and
         // order.
         if (widget != null) {
            this.widgets.add(widget);
            this.addIcon(iconSize);
         }
      }

      // A vertical list that is not reversed; with PagerSnapHelper attached, each fling settles on
      // a single page.
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
      this.recyclerView.setAdapter(this.adapter);
      this.recyclerView.addItemDecoration(new ZeroSpacingDecoration());
      PagerSnapHelper snapHelper = new PagerSnapHelper();
      snapHelper.attachToRecyclerView(this.recyclerView);
      this.recyclerView.addOnScrollListener(new SnapScrollListener(this, snapHelper));
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = View.MeasureSpec.getSize(widthMeasureSpec);
      int height = this.itemHeight;
      boolean changed = false;
      Iterator iterator;
      View child;
      // itemHeight starts at zero, so the first measure takes this branch.
      if (height <= 0) {
         // first pass: the tallest child decides the page height
         int childWidthSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight(), 1073741824);
         iterator = this.widgets.iterator();

         while(iterator.hasNext()) {
            child = (View)iterator.next();
            child.requestLayout();
            // The calendar page is told it is visible (0) before it is measured.
            if (child instanceof AdapterHost) {
               ((AdapterHost)child).onWindowVisibilityChanged(0);
            }

            // Each page gets the exact content width but the parent's own height spec, so it
            // reports its natural height; the tallest page sets itemHeight.
            child.measure(childWidthSpec, heightMeasureSpec);
            this.itemHeight = Math.max(this.itemHeight, child.getMeasuredHeight());
         }

         iterator = this.widgets.iterator();

         // Each page type stores its height in its own field; all of them receive the common value
         // so every page fills one pager slot.
         while(iterator.hasNext()) {
            child = (View)iterator.next();
            if (child instanceof WeatherWidget) {
               ((WeatherWidget)child).widgetHeight = this.itemHeight;
            } else if (child instanceof IosClockWidget) {
               ((IosClockWidget)child).fixedHeight = this.itemHeight;
            } else if (child instanceof AdapterHost) {
               ((AdapterHost)child).widgetHeight = this.itemHeight;
            }
         }
      } else {
         // Later passes check only calendar pages. For example, with itemHeight at 600 and a
         // calendar now measured at 720, itemHeight becomes 720.
         iterator = this.widgets.iterator();

         while(iterator.hasNext()) {
            child = (View)iterator.next();
            if (child instanceof AdapterHost) {
               int measuredHeight = child.getMeasuredHeight();
               if (measuredHeight != this.itemHeight) {
                  // Taking the max keeps itemHeight from shrinking when the calendar reports a
                  // smaller height.
                  this.itemHeight = Math.max(measuredHeight, this.itemHeight);
                  if (this.adapter != null) {
                     // Rebinding makes WidgetPagerAdapter apply itemHeight again to every page's
                     // layout params.
                     this.adapter.notifyDataSetChanged();
                     changed = true;
                  }
               }
            }
         }

         // Only the weather page's stored height is updated here; clock and calendar pages keep
         // the values set in the first pass.
         if (changed) {
            iterator = this.widgets.iterator();

            while(iterator.hasNext()) {
               child = (View)iterator.next();
               if (child instanceof WeatherWidget) {
                  ((WeatherWidget)child).widgetHeight = this.itemHeight;
               }
            }
         }
      }

      this.setMeasuredDimension(width, this.itemHeight);
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.mWidgetContainer.getLayoutParams();
      layoutParams.height = this.itemHeight;
      layoutParams.width = width;
      // Gravity 49 is top plus center-horizontal, so the container is pinned to the top of a slot
      // exactly itemHeight tall.
      layoutParams.gravity = 49;
      // The container and the pager are both measured EXACTLY, at the width minus horizontal
      // padding and at itemHeight.
      int containerWidthSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width - this.getPaddingRight() - this.getPaddingLeft(), 1073741824);
      int containerHeightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, 1073741824);
      this.mWidgetContainer.measure(containerWidthSpec, containerHeightSpec);
      this.recyclerView.measure(containerWidthSpec, containerHeightSpec);
   }

   @Override
   public final void refreshData() {
      // Passes the refresh on to each page that is an OSBasicWidget.
      Iterator iterator = this.widgets.iterator();

      while(iterator.hasNext()) {
         View child = (View)iterator.next();
         if (child instanceof OSBasicWidget) {
            ((OSBasicWidget)child).refreshData();
         }
      }

   }

   public SidebarWidget(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
