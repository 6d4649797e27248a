/*
 * Plain holder wrapping one flip page view; it adds no state beyond RecyclerView.ViewHolder.
 */
package com.veldedor.widget.flip;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class FlipPageViewHolder extends RecyclerView.ViewHolder {

    public FlipPageViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
