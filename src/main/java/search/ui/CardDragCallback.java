/*
 * Lets users reorder cards by long-press dragging. Each move swaps two entries in the manager's
 * card list and then tells the manager's adapter to animate the move. Swipes are not acted on.
 */
package search.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.CardManager;

import java.util.Collections;

public final class CardDragCallback extends ItemTouchHelper.Callback
{
    public final CardManager manager;

    public CardDragCallback(CardManager manager) {
        this.manager = manager;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // Action state 2 is dragging and flags 3 are UP plus DOWN, so rows only move vertically;
        // swipe flags of 0 turn swiping off.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.Callback.makeFlag(2, 3), 0);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        int fromPosition = holder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        CardManager cardManager = manager;
        // The list is changed before notifyItemMoved so the adapter reads the new order when it
        // rebinds.
        Collections.swap(cardManager.cards, fromPosition, toPosition);
        cardManager.adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }
}
