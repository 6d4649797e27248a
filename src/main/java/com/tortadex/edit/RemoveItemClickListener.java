/*
 * Deletes one effect from the settings dialog's four lists, tells the adapter the row is gone, and
 * refreshes the settings panel. If the removed effect was selected and others remain, the one
 * before it becomes selected. If it was the only one left, the selection is cleared.
 */
package com.tortadex.edit;

import android.view.View;

import app.ui.callbacks.EffectHolder;
import app.ui.callbacks.EffectRenderer;
import com.tortadex.BaseConfigItem;

public final class RemoveItemClickListener implements View.OnClickListener {
    public final BaseConfigItem item;
    public final EffectRenderer entry;
    public final EffectHolder detail;
    public final EffectPickerAdapter adapter;
    public final EffectPickerViewHolder holder;

    public RemoveItemClickListener(EffectPickerAdapter adapter, BaseConfigItem item, EffectRenderer entry, EffectHolder detail, EffectPickerViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.entry = entry;
        this.detail = detail;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.owner.categoryItems.size() != 1 && item == adapter.owner.selectedItem) {
            // the removed effect was selected: select the one before it
            int index = Math.max(0, holder.getBindingAdapterPosition() - 1);
            adapter.owner.presetItems.remove(entry);
            adapter.owner.categoryItems.remove(detail);
            adapter.owner.subItems.remove(item);
            // effectItems is changed only while holding its monitor, so other code that locks on
            // the list sees the removal as a single step.
            synchronized (adapter.owner.effectItems) {
                adapter.owner.effectItems.remove(detail);
            }

            // The holder still reports its old position here, so notifyItemRemoved names the row
            // just taken out of the lists.
            adapter.notifyItemRemoved(holder.getBindingAdapterPosition());
            adapter.owner.selectedItem = ((EffectRenderer) adapter.owner.presetItems.get(index)).currentItem;
            adapter.owner.effectContainer = (EffectRenderer) adapter.owner.presetItems.get(index);
        } else {
            // With only this item left, the selection is cleared before removal, so no field
            // points at a removed effect. Removing an unselected item keeps the current selection.
            if (adapter.owner.categoryItems.size() == 1) {
                adapter.owner.selectedItem = null;
                adapter.owner.effectContainer = null;
            }

            adapter.owner.presetItems.remove(entry);
            adapter.owner.categoryItems.remove(detail);
            adapter.owner.subItems.remove(item);
            synchronized (adapter.owner.effectItems) {
                adapter.owner.effectItems.remove(detail);
            }

            adapter.notifyItemRemoved(holder.getBindingAdapterPosition());
        }

        // bindSettings runs in both branches, after the selection is settled.
        adapter.owner.bindSettings();
    }
}
