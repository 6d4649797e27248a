/*
 * Holds a picker row's view plus its icon and action images, which the adapter assigns after
 * inflation.
 */
package com.tortadex.edit;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class EffectPickerViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public ImageView actionView;

    public EffectPickerViewHolder(View itemView) {
        super(itemView);
    }
}
