/*
 * Adapts RecyclerView scroll callbacks to an AbsListView.OnScrollListener, the interface Glide's
 * ListPreloader implements. Scroll states are translated one to one. onScrolled reports the first
 * position, visible span and item count only when one of them differs from the last report, which
 * is kept in the three last* fields.
 */
package list.scroll;

import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.ListPreloader;

public final class ScrollListenerAdapter extends RecyclerView.OnScrollListener {
    public final AbsListView.OnScrollListener listener;

    /**
     * These start at -1 so the first onScrolled always reports: the span is never negative, so
     * lastVisibleCount cannot match.
     */
    public int lastFirstVisible = -1;
    public int lastVisibleCount = -1;
    public int lastItemCount = -1;

    public ScrollListenerAdapter(ListPreloader listener) {
        this.listener = listener;
    }

    @Override
    public final void onScrollStateChanged(
            RecyclerView recyclerView,
            int newState) {
        int mappedState;
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                mappedState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                mappedState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                mappedState = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
                break;
            default:
                // Unknown states map to Integer.MIN_VALUE, which equals none of the AbsListView
                // constants.
                mappedState = Integer.MIN_VALUE;
                break;
        }
        listener.onScrollStateChanged(null, mappedState);
    }

    @Override
    public final void onScrolled(
            RecyclerView recyclerView,
            int dx,
            int dy) {
        // Throws ClassCastException unless the list uses a LinearLayoutManager or a subclass of
        // it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // This is the gap between positions, not a count: positions 3 to 7 give 4 for five visible
        // rows, and an empty list (both -1) gives 0.
        int visibleCount = Math.abs(firstVisible - lastVisible);
        int itemCount = recyclerView.getAdapter().getItemCount();

        if (firstVisible != lastFirstVisible || visibleCount != lastVisibleCount ||
                itemCount != lastItemCount) {
            listener.onScroll(null, firstVisible, visibleCount, itemCount);
            lastFirstVisible = firstVisible;
            lastVisibleCount = visibleCount;
            lastItemCount = itemCount;
        }
    }
}
