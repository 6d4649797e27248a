package com.veldedor.widget.flip;

import androidx.recyclerview.widget.RecyclerView;

import app.task.callbacks.ItemTouchCallback;

/**
 * The flip widget sheet's list (FlipWidgetConfigBottomSheet): a page dragged over another takes its place; the
 * trailing "add" row neither moves nor is taken.
 */
public final class ItemMoveListener implements ItemTouchCallback {
    public final FlipWidgetConfigBottomSheet sheet;

    public ItemMoveListener(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        int pages = FlipWidgetConfigBottomSheet.getWidgetItemList(sheet).size();
        if (from < 0 || to < 0 || from >= pages || to >= pages) {
            return false;
        }
        FlipWidgetConfigBottomSheet.moveWidget(sheet, from, to);
        return true;
    }

    /** Rows are never swiped (ItemMovementListener gives no swipe direction). */
    @Override
    public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
    }
}
