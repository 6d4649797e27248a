package app.task.callbacks;

import androidx.recyclerview.widget.RecyclerView;

/** Told when a list row is dragged onto another row's place, or swiped away. */
public interface ItemTouchCallback {
    boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemDismiss(RecyclerView.ViewHolder viewHolder);
}
