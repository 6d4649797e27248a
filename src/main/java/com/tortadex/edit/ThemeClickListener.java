/*
 * Click listener with two uses chosen by mode. Mode 0 makes a row of the effect picker the current
 * selection. Any other mode shows an ad from a theme download screen through AdManager, passing an
 * AdDialogListener that wraps this listener.
 */
package com.tortadex.edit;

import android.view.View;

import ads.AdHolder;
import ads.AdManager;
import app.ui.callbacks.EffectRenderer;
import app.store.ui.AdDialogListener;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.tortadex.BaseConfigItem;

public final class ThemeClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner, context, item, viewHolder;

    public ThemeClickListener(Object owner, Object context, Object item, Object viewHolder, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((EffectPickerAdapter) owner).owner.effectContainer.selected = false;
                ((EffectPickerAdapter) owner).owner.effectContainer = (EffectRenderer) context;
                ((EffectPickerAdapter) owner).owner.effectContainer.selected = true;
                ((EffectPickerAdapter) owner).owner.selectedItem = (BaseConfigItem) item;
                ((EffectPickerViewHolder) viewHolder).itemView.setSelected(true);
                // A negative selectedPosition means there is no earlier row to redraw. Otherwise
                // that row is rebound so it can show itself unselected, and only then is the new
                // position stored.
                if (((EffectPickerAdapter) owner).selectedPosition >= 0) {
                    ((EffectPickerAdapter) owner).notifyItemChanged(((EffectPickerAdapter) owner).selectedPosition);
                }

                ((EffectPickerAdapter) owner).selectedPosition = ((EffectPickerViewHolder) viewHolder).getBindingAdapterPosition();
                ((EffectPickerAdapter) owner).owner.bindSettings();
                break;
            default:
                AdDialogListener listener = new AdDialogListener(0, this);
                ThemeDownloadActivity activity = (ThemeDownloadActivity) owner;
                AdManager.getInstance(activity).showAd((AdHolder) item, activity, listener);
                break;
        }
    }
}
