package com.veldedor.widget.flip;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * How the rows of the flip widget sheet's list may move: a widget row is dragged up or down, never swiped; the
 * trailing "add" row (the adapter's last) stays where it is.
 */
public final class ItemMovementListener {
    public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && holder.getBindingAdapterPosition() == adapter.getItemCount() - 1) {
            return 0;
        }
        return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    }

    public int getSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        return 0;
    }
}
