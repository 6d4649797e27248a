/*
 * Reorders the sidebar edit list during drags: each move swaps two entries of the activity's
 * selectedItems and tells mostUsedAdapter about the move, while dismissal is ignored.
 */
package app.dispatch;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.slidingmenu.custom.SidebarEditActivity;

import java.util.Collections;

import app.task.callbacks.ItemTouchCallback;

public final class SidebarItemTouchCallback implements ItemTouchCallback {

    public final SidebarEditActivity activity;

    public SidebarItemTouchCallback(SidebarEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
        // Items cannot be dismissed - no-op
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getBindingAdapterPosition();
        int toPosition = target.getBindingAdapterPosition();

        SidebarEditActivity activity = this.activity;
        // Swaps rather than shifts, so moving 0 to 2 in [A, B, C] yields [C, B, A]; this list is
        // what case 0 of ActionClickListener2 saves when the edit is confirmed.
        Collections.swap(activity.selectedItems, fromPosition, toPosition);

        activity.mostUsedAdapter.notifyItemMoved(fromPosition, toPosition);

        return true;
    }
}
