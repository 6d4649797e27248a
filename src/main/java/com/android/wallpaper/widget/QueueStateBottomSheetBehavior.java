package com.android.wallpaper.widget;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayDeque;

/**
 * The bottom action bar's sheet behaviour with a queue of states: a tap on an action queues the
 * sheet's next state ({@link #queueState(int)}), and the bar's click handler applies the first queued one
 * and marks the queue as being processed ({@link #applying}).
 */
public class QueueStateBottomSheetBehavior extends BottomSheetBehavior<View> {
    /** The states waiting to be applied, oldest first. */
    public final ArrayDeque<Integer> pendingStates = new ArrayDeque<>();
    /** Whether a queued state is being applied. */
    public boolean applying;

    /** Queues a sheet state. */
    public void queueState(int state) {
        pendingStates.add(state);
    }

    /** Drops the queued states: a fragment takes the bar over (BottomActionBarFragment). */
    public void reset() {
        pendingStates.clear();
        applying = false;
    }
}
