package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.task.callbacks.ItemTouchCallback;
import com.veldedor.widget.flip.ItemMovementListener;

/**
 * A list whose rows are reordered by a long press and a drag up or down; each step of the drag is
 * reported to the item-move listener, which moves the row in its data.
 */
public class SwipeMenuRecyclerViewMostUsed extends SwipeMenuRecyclerView {
    private boolean mLongPressDragEnabled;
    private ItemTouchCallback mItemMoveListener;
    private ItemTouchHelper mTouchHelper;

    public SwipeMenuRecyclerViewMostUsed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLongPressDragEnabled() {
        mLongPressDragEnabled = true;
        if (mTouchHelper == null) {
            mTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    if (mItemMovementListener != null) {
                        return makeMovementFlags(mItemMovementListener.getDragFlags(recyclerView, viewHolder),
                                mItemMovementListener.getSwipeFlags(recyclerView, viewHolder));
                    }
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                        RecyclerView.ViewHolder target) {
                    // The listeners swap the two rows they are given: a fast drag past several rows goes one
                    // neighbour at a time, so that the order kept is the order shown
                    int to = target.getBindingAdapterPosition();
                    boolean moved = false;
                    for (int at = source.getBindingAdapterPosition(); mItemMoveListener != null && at >= 0 && to >= 0 && at != to;
                            at += Integer.signum(to - at)) {
                        RecyclerView.ViewHolder next = findViewHolderForAdapterPosition(at + Integer.signum(to - at));
                        if (next == null || !mItemMoveListener.onItemMove(source, next)) {
                            break;
                        }
                        moved = true;
                    }
                    return moved;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    if (mItemMoveListener != null) {
                        mItemMoveListener.onItemDismiss(viewHolder);
                    }
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    return mLongPressDragEnabled;
                }
            });
            mTouchHelper.attachToRecyclerView(this);
        }
    }

    public void setOnItemMoveListener(ItemTouchCallback listener) {
        mItemMoveListener = listener;
    }

    private ItemMovementListener mItemMovementListener;

    /** Which rows may be dragged or swiped (the flip widget sheet keeps its trailing "add" row in place). */
    public void setOnItemMovementListener(ItemMovementListener listener) {
        mItemMovementListener = listener;
    }

    /** Rows are dragged by the row itself (a long press anywhere on it), as setLongPressDragEnabled sets up. */
    public void setTouchDragDirect() {
        setLongPressDragEnabled();
    }
}
