/*
 * Runs the icon decorator section of the picker: it builds the view, keeps the option lists and
 * current selection, and debounces refreshes. createSectionView inflates the section, attaches an
 * IconOptionAdapter to the pager, draws one page dot per pair of options, switches the store to
 * preview mode and starts observing the state LiveData. Each list delivered to onChanged replaces
 * allOptions, queues a load of the stored selection on the store's executor, and redraws the dots
 * and pages. Click and slider listeners change selectedOptions or selectedOption and call
 * scheduleRefresh. Since these paths also touch views, those calls belong on the main thread.
 */
package app.decorator.picker;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.picker.decorator.IconDecoratorSectionView;
import com.android.wallpaper.module.ItemPredicate;
import com.android.wallpaper.picker.SectionView;

import app.dispatch.DispatchRunnable2;
import app.helpers.TaskRunnable;
import app.picker2.CacheViewModel;
import app.picker2.LiveDataViewModel;
import app.picker2.SectionController;


import java.util.ArrayList;
import com.veldedor.launcher.R;

public final class ListLoader implements SectionController, Observer {
   public ViewPager2 pager;
   public IconDecoratorSectionView sectionView;
   public Context context;
   public Activity activity;
   public LifecycleOwner lifecycleOwner;
   public LiveDataViewModel optionsSource;
   public CacheViewModel stateSource;
   public TextView countLabel;
   /**
    * Every option the pager shows, in page order: indexes 2n and 2n+1 share page n.
    */
   public ArrayList allOptions;
   /**
    * Options chosen so far; OptionsFetchedListener.onLoaded replaces its contents, and icon clicks
    * add or remove entries.
    */
   public ArrayList selectedOptions;
   public IconOptionAdapter adapter;
   public IconDecoratorStore store;
   /**
    * The option the slider callbacks edit; a selecting click sets it, and so does loading, which
    * picks the first loaded entry.
    */
   public IconDecOption selectedOption;
   public OptionsFetchedListener optionsListener;
   /**
    * Kept so the next scheduleRefresh can cancel it before posting a new one.
    */
   public DispatchRunnable2 pendingRefresh;

   // restarts the delayed refresh so that quick successive edits run it once
   public static void scheduleRefresh(ListLoader section) {
      // Nothing is scheduled while selectedOptions is null.
      if (section.selectedOptions != null) {
         DispatchRunnable2 pending = section.pendingRefresh;
         if (pending != null) {
            section.sectionView.removeCallbacks(pending);
         }

         section.pendingRefresh = new DispatchRunnable2(section, 9);
         // Example: two edits 40 ms apart cancel the first post, so a single run happens 100 ms
         // after the second edit.
         section.sectionView.postDelayed(section.pendingRefresh, 100L);
      }
   }

   @Override
   public final SectionView createSectionView(Context context) {
      sectionView = (IconDecoratorSectionView)LayoutInflater.from(context).inflate(R.layout.icon_decorator_section_view, (ViewGroup)null);
      pager = (ViewPager2)sectionView.findViewById(R.id.decorator_pager);
      countLabel = (TextView)sectionView.findViewById(R.id.decorator_count);
      // The count label is filled only when more than one option may be chosen and selection is
      // per icon.
      if (context.getResources().getInteger(R.integer.decorator_max_selected) > 1 && context.getResources().getBoolean(R.bool.icon_multi_select)) {
         countLabel.setText(context.getResources().getString(R.string.decorator_selected_count, selectedOptions.size(), context.getResources().getInteger(R.integer.decorator_max_selected)));
      }

      adapter = new IconOptionAdapter(this);
      pager.setAdapter(adapter);
      ArrayList options = allOptions;
      int half = options.size();
      int remainder = options.size();
      // Same rounding as the adapter's getItemCount: 7 options give 3 + 1 = 4 dots, one per page.
      int pageCount = half / 2 + remainder % 2;
      int dotWidth = (int)context.getResources().getDimension(R.dimen.section_preview_card_container_height);
      int dotHeight = (int)context.getResources().getDimension(R.dimen.section_preview_card_bottom_layout_height);
      LinearLayout dotsLayout = (LinearLayout)sectionView.findViewById(R.id.page_indicator);
      dotsLayout.removeAllViews();

      int page;
      for(page = 0; page < pageCount; ++page) {
         ImageView dot = new ImageView(context);
         dotsLayout.addView(dot, new ViewGroup.LayoutParams(dotWidth, dotHeight));
         dot.setImageResource(R.drawable.page_dot);
         dot.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.page_dot_tint)));
      }

      pager.registerOnPageChangeCallback(new PageIndicatorListener(dotsLayout));
      IconDecoratorStore decoratorStore = store;
      // Preview mode is set before the task below runs, so saves made while the picker is open go
      // to the preview key.
      decoratorStore.previewMode = true;
      (new TaskRunnable(decoratorStore, 17)).run();
      ((MutableLiveData)stateSource.lazyValue.getValue()).observe(lifecycleOwner, this);
      return sectionView;
   }

   @Override
   public final boolean isAvailable(Context context) {
      return true;
   }

   @Override
   public final void onBind() {
   }

   @Override
   public final void onChanged(Object value) {
      ArrayList options = (ArrayList)value;
      ArrayList all = allOptions;
      // Cleared before the incoming list is streamed in, so the page count below reflects only the
      // new delivery.
      all.clear();
      options.stream().filter(new ItemPredicate(2)).forEach(new androidx.core.location.f(this, 1));
      OptionsFetchedListener fetchedListener = new OptionsFetchedListener(this);
      IconDecoratorStore decoratorStore = store;
      androidx.lifecycle.b_2 loadTask = new androidx.lifecycle.b_2(11, decoratorStore, fetchedListener);
      // The stored selection is loaded on the shared single-thread executor, off the thread that
      // delivered this change.
      IconDecoratorStore.executor.submit(loadTask);
      int half = all.size();
      int remainder = all.size();
      int pageCount = half / 2 + remainder % 2;
      int dotWidth = (int)context.getResources().getDimension(R.dimen.section_preview_card_container_height);
      int dotHeight = (int)context.getResources().getDimension(R.dimen.section_preview_card_bottom_layout_height);
      LinearLayout dotsLayout = (LinearLayout)sectionView.findViewById(R.id.page_indicator);
      // Old dots are removed so a shrinking list does not leave extra dots behind.
      dotsLayout.removeAllViews();

      for(int page = 0; page < pageCount; ++page) {
         ImageView dot = new ImageView(context);
         dotsLayout.addView(dot, new ViewGroup.LayoutParams(dotWidth, dotHeight));
         dot.setImageResource(R.drawable.page_dot);
         dot.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.page_dot_tint)));
      }
      // the new dots mark the page on show, as the pager's listener marks them on a turn
      new PageIndicatorListener(dotsLayout).onPageSelected(pager.getCurrentItem());

      RecyclerView.Adapter currentAdapter = adapter;
      // A full redraw, so every page reads its selection from selectedOptions again.
      if (currentAdapter != null) {
         currentAdapter.notifyDataSetChanged();
      }

   }

   @Override
   public final void onSaveInstanceState(Bundle bundle) {
   }

   @Override
   public final void release() {
   }
}
