/*
 * Feeds the decorator ViewPager2 with pages that each hold two option rows, left and right, sized
 * from the screen width. onBindViewHolder takes options in pairs from the ListLoader's allOptions,
 * sizes both row layouts and hands each row to bindIconRow, which loads one preview per icon
 * resource into the row's children. What a tap does depends on the icon_multi_select flag. With
 * per-icon selection, an OptionClickListener toggles that icon in the shared selectedOptions;
 * otherwise the whole row gets a ConfirmClickListener and is highlighted when it equals
 * selectedOption. Selection state is read from the ListLoader on each bind, so a
 * notifyDataSetChanged from the loader is what redraws it.
 */
package app.decorator.picker;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.decorator.IconMarkBean;
import com.lib.request.Request;

import app.binding.TwoLayoutBinding;

import java.util.ArrayList;
import com.veldedor.launcher.R;

public final class IconOptionAdapter extends RecyclerView.Adapter {
   /**
    * Owner of the option lists and selection state that every bind reads.
    */
   public final ListLoader section;
   public final DisplayMetrics metrics;

   public IconOptionAdapter(ListLoader section) {
      this.section = section;
      this.metrics = section.context.getResources().getDisplayMetrics();
   }

   /**
    * Expects layout to have at least as many children as option.iconMarkBean.data has entries;
    * child i shows data[i].
    */
   public final void bindIconRow(ConstraintLayout layout, IconDecOption option, int width, int height, int position) {
      ListLoader section = this.section;
      for(int iconIndex = 0; iconIndex < option.iconMarkBean.data.length; ++iconIndex) {
         View child = layout.getChildAt(iconIndex);
         ViewGroup.LayoutParams params = child.getLayoutParams();
         params.width = width;
         params.height = height;
         Context context = section.context;
         IconMarkBean markBean = option.iconMarkBean;
         String iconRes = markBean.data[iconIndex];
         String previewUrl = markBean.previewUrl;
         Request.Companion.setPreview(context, child, iconRes, previewUrl, 0);
         // in multi-select mode every icon is selectable on its own
         if (section.context.getResources().getBoolean(R.bool.icon_multi_select)) {
            child.setBackgroundResource(R.drawable.icon_dec_item_bg);
            // Selection and listener are reset first because recycled rows keep the state of the
            // option they showed before.
            child.setSelected(false);
            child.setOnClickListener((View.OnClickListener)null);

            for(int selectedIndex = 0; selectedIndex < section.selectedOptions.size(); ++selectedIndex) {
               IconDecOption selected = (IconDecOption)section.selectedOptions.get(selectedIndex);
               // An icon counts as selected when some chosen entry has its index and the same
               // title, so the same icon index under another title stays unselected.
               if (selected.index == iconIndex && TextUtils.equals(selected.decTitle, option.decTitle)) {
                  child.setSelected(true);
               }
            }

            child.setOnClickListener(new OptionClickListener(this, child, option, iconIndex));
         }
      }

      // position here is the page number, so ConfirmClickListener receives the page, not the
      // option's place in allOptions.
      if (!section.context.getResources().getBoolean(R.bool.icon_multi_select)) {
         layout.setSelected(option.equals(section.selectedOption));
         layout.setOnClickListener(new ConfirmClickListener(this, option, position));
      }

   }

   // two options are shown per page
   @Override
   public final int getItemCount() {
      ListLoader section = this.section;
      int half = section.allOptions.size() / 2;
      // Rounds up: 5 options give 2 + 1 = 3 pages, the last with only a left row.
      return section.allOptions.size() % 2 + half;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      IconViewHolder viewHolder = (IconViewHolder)holder;
      int widthPixels = this.metrics.widthPixels;
      ListLoader section = this.section;
      // Example: width 1080 with 40 px padding on each side gives (1080 - 80) / 4 = 250 per cell,
      // rows 1000 wide and 275 high, and icons (int)(250 * 0.73) = 182 square.
      int cellWidth = (widthPixels - section.sectionView.getPaddingLeft() - section.sectionView.getPaddingRight()) / 4;
      int rowHeight = (int)((float)cellWidth * 1.1F);
      ArrayList options = section.allOptions;
      int firstIndex = position * 2;
      IconDecOption first = (IconDecOption)options.get(firstIndex);
      View left = viewHolder.binding.leftLayout;
      int rowWidth = cellWidth * 4;
      ViewGroup.LayoutParams params = left.getLayoutParams();
      params.width = rowWidth;
      params.height = rowHeight;
      TwoLayoutBinding binding = viewHolder.binding;
      params = binding.rightLayout.getLayoutParams();
      params.width = rowWidth;
      params.height = rowHeight;
      int iconSize = (int)((float)cellWidth * 0.73F);
      this.bindIconRow(binding.leftLayout, first, iconSize, iconSize, position);
      int secondIndex = firstIndex + 1;
      View right = binding.rightLayout;
      // With an odd count the last page has no second option: for 5 options, page 2 uses index 4,
      // and index 5 is out of range.
      if (options.size() > secondIndex) {
         IconDecOption second = (IconDecOption)options.get(secondIndex);
         right.setVisibility(View.VISIBLE);
         this.bindIconRow(binding.rightLayout, second, iconSize, iconSize, position);
      } else {
         // Selection and click handling are cleared as well, so a recycled page does not react for
         // an option it no longer shows.
         right.setVisibility(View.INVISIBLE);
         right.setSelected(false);
         right.setOnClickListener((View.OnClickListener)null);
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      int noId = View.NO_ID;
      // Inflated with attachToParent false because RecyclerView attaches the item view itself.
      TwoLayoutBinding binding = (TwoLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.icon_dec_layout_item, parent, false, DataBindingUtil.getDefaultComponent());
      IconViewHolder holder = new IconViewHolder(binding.getRoot());
      // Stored on the holder so onBindViewHolder can reach both row layouts without looking them
      // up again.
      holder.binding = binding;
      return holder;
   }
}
