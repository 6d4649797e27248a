/*
 * Backs the flip widget config list: one row per entry of the sheet's widget item list, then a
 * single trailing add row. A row shows the item label and delete controls, plus the sheet's view
 * at the same index, moved into the row's preview frame when one exists. The add row's background
 * is sized from the sheet's preview dimensions. All data comes through
 * FlipWidgetConfigBottomSheet's static accessors, and recyclerView, captured on attach, supplies
 * padding for the size math.
 */
package com.veldedor.widget.flip;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import listeners.ViewClickListener;

import com.google.android.material.snackbar.a_2;
import com.veldedor.launcher.R;
import com.veldedor.launcher.databinding.FlipWidgetAddBinding;
import com.veldedor.launcher.databinding.FlipWidgetConfigItemBinding;
import com.veldedor.launcher.mode.WidgetItem;

public final class FlipWidgetConfigAdapter extends RecyclerView.Adapter<ConfigItemViewHolder> {

    public final FlipWidgetConfigBottomSheet sheet;
    public RecyclerView recyclerView;

    public FlipWidgetConfigAdapter(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 only for the position just past the last item, which is the add row; every other
        // position is type 0.
        return position == FlipWidgetConfigBottomSheet.getWidgetItemList(sheet).size() ? 1 : 0;
    }

    @NonNull
    @Override
    public ConfigItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            FlipWidgetConfigItemBinding binding = FlipWidgetConfigItemBinding.inflate(FlipWidgetConfigBottomSheet.getLayoutInflater(sheet), parent, false);
            // Failure to load the close icon is swallowed, so the row is still created, just
            // without that drawable.
            try {
                Resources resources = FlipWidgetConfigBottomSheet.getLayoutInflater(sheet).getContext().getResources();
                VectorDrawableCompat icon = VectorDrawableCompat.create(resources, R.drawable.ic_round_close_24, null);
                binding.widgetDelete.setImageDrawable(icon);
            } catch (Exception ignore) {
            }
            ConfigItemViewHolder holder = new ConfigItemViewHolder(binding.getRoot());
            holder.binding = binding;
            return holder;
        } else {
            FlipWidgetAddBinding binding = FlipWidgetAddBinding.inflate(FlipWidgetConfigBottomSheet.getLayoutInflater(sheet), parent, false);
            // The add row is returned as a ConfigItemViewHolder subtype; onBindViewHolder casts
            // back to AddItemViewHolder for positions past the list.
            AddItemViewHolder holder = new AddItemViewHolder(binding.getRoot());
            holder.addBinding = binding;
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(ConfigItemViewHolder holder, int position) {
        if (position < FlipWidgetConfigBottomSheet.getWidgetItemList(sheet).size()) {
            WidgetItem item = FlipWidgetConfigBottomSheet.getWidgetItemList(sheet).get(position);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            }
            holder.itemView.setLayoutParams(layoutParams);
            FlipWidgetConfigItemBinding binding = holder.binding;
            binding.widgetTitle.setText(item.label);
            binding.widgetDelete.setOnClickListener(new a_2(1, this, holder));
            binding.widgetDelete.setOnLongClickListener(new DeleteLongClickListener());
            // 编辑
            binding.widgetPreview.removeAllViews();
            binding.widgetEdit.setVisibility(View.GONE);
            if (FlipWidgetConfigBottomSheet.getViews(sheet).size() > position) {
                View view = FlipWidgetConfigBottomSheet.getViews(sheet).get(position);
                // A View can have only one parent and addView throws if it already has one, so the
                // view is detached from any earlier row first.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                if (view.getLayoutParams() == null) {
                    // Size is set only when the view has none: preview size minus the row's
                    // margins and the list padding on that axis. Example: preview width 1000,
                    // margins 16 and 16, padding 24 and 24 gives 1000 - 32 - 48 = 920, centered in
                    // the frame.
                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                            FlipWidgetConfigBottomSheet.getWidgetPreviewWidth(sheet) - layoutParams.leftMargin - layoutParams.rightMargin - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight(),
                            FlipWidgetConfigBottomSheet.getWidgetPreviewHeight(sheet) - layoutParams.topMargin - layoutParams.bottomMargin - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom());
                    layoutParams1.gravity = Gravity.CENTER;
                    view.setLayoutParams(layoutParams1);
                }
                binding.widgetPreview.addView(FlipWidgetConfigBottomSheet.getViews(sheet).get(position));
            }
        } else {
            // Trailing "add" item sized to fill the preview area
            ViewGroup.LayoutParams layoutParams = ((AddItemViewHolder) holder).addBinding.bg.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            if (marginLayoutParams == null) {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = FlipWidgetConfigBottomSheet.getWidgetPreviewWidth(sheet) - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
            // Unlike the width, the height subtracts only the row margins, not the list's vertical
            // padding.
            layoutParams.height = FlipWidgetConfigBottomSheet.getWidgetPreviewHeight(sheet) - marginLayoutParams.topMargin - marginLayoutParams.bottomMargin;
            FlipWidgetAddBinding binding = ((AddItemViewHolder) holder).addBinding;
            binding.bg.setLayoutParams(layoutParams);
            binding.bg.setOnClickListener(new ViewClickListener(this, 3));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the item list for the add row, so an empty list still shows the add row.
        return FlipWidgetConfigBottomSheet.getWidgetItemList(sheet).size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for the padding reads in onBindViewHolder; RecyclerView calls this when the adapter
        // is set, before any bind.
        this.recyclerView = recyclerView;
    }

}
