/*
 * Binds one picker row per entry of the owning dialog's category list and reads the layer item
 * from the same index of its preset list. A row whose item is the dialog's selectedItem is marked
 * selected, and its position is stored. Each row's icon and action image get click listeners built
 * from the adapter, the item, its renderer and the holder.
 */
package com.tortadex.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.callbacks.EffectHolder;
import app.ui.callbacks.EffectRenderer;

import com.tortadex.BaseConfigItem;
import com.tortadex.R;

public final class EffectPickerAdapter extends RecyclerView.Adapter {
    public final EffectSettingsDialog owner;
    /**
     * Stays -1 until a bound row holds the dialog's selected item. Other rows never reset it, so
     * it keeps the last match bound.
     */
    public int selectedPosition = -1;

    public EffectPickerAdapter(EffectSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(owner.getContext()).inflate(R.layout.item_dialog_picker, parent, false);
        EffectPickerViewHolder holder = new EffectPickerViewHolder(view);
        holder.iconView = view.findViewById(R.id.item_img);
        holder.actionView = view.findViewById(R.id.item_action_img);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EffectPickerViewHolder viewHolder = (EffectPickerViewHolder) holder;
        EffectHolder categoryItem = (EffectHolder) owner.categoryItems.get(position);
        // presetItems is read at the same index as categoryItems, so it must hold at least
        // getItemCount() entries or get throws.
        EffectRenderer renderer = (EffectRenderer) owner.presetItems.get(position);
        BaseConfigItem item = renderer.currentItem;

        // Compared by reference, so an equal but distinct item is not treated as selected.
        if (item == owner.selectedItem) {
            selectedPosition = viewHolder.getBindingAdapterPosition();
        }
        // Set on every bind, because a recycled holder otherwise keeps the selected state of the
        // row it showed before.
        viewHolder.itemView.setSelected(item == owner.selectedItem);

        viewHolder.iconView.setOnClickListener(new ThemeClickListener(this, renderer, item, viewHolder, 0));
        viewHolder.actionView.setOnClickListener(new RemoveItemClickListener(this, item, renderer, categoryItem, viewHolder));
    }

    @Override
    public int getItemCount() {
        return owner.categoryItems.size();
    }
}
