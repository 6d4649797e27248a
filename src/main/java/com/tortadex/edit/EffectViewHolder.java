/*
 * Holds one live-effect row's view with its badge, click target, icon and title, which
 * JalraRoAdapter assigns after inflating the row.
 */
package com.tortadex.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EffectViewHolder extends RecyclerView.ViewHolder {
    public ImageView badgeView;
    public View clickTarget;
    public ImageView iconView;
    public TextView titleView;

    public EffectViewHolder(View itemView) {
        super(itemView);
    }
}
