/*
 * RecyclerView holder for a store item view; its IconBinding stays null until it is assigned.
 */
package app.store.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.layoutbinding.IconBinding;

public final class StoreItemViewHolder extends RecyclerView.ViewHolder {

    public IconBinding item;

    public StoreItemViewHolder(View view) {
        super(view);
    }
}
