package com.android.wallpaper.widget;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayDeque;

/**
 * The bottom action bar's sheet behaviour with a queue of states: a tap on an action queues the
 * sheet's next state ({@link #a(int)}), and the bar's click handler applies the first queued one
 * and marks the queue as being processed ({@link #b}).
 */
public class QueueStateBottomSheetBehavior extends BottomSheetBehavior<View> {
    /** The states waiting to be applied, oldest first. */
    public final ArrayDeque<Integer> a = new ArrayDeque<>();
    /** Whether a queued state is being applied. */
    public boolean b;

    /** Queues a sheet state. */
    public void a(int state) {
        a.add(state);
    }

    /** Drops the queued states: a fragment takes the bar over (BottomActionBarFragment). */
    public void reset() {
        a.clear();
        b = false;
    }
}
