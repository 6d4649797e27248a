/*
 * Calls b() on every l8_2 in tracker.f, in list order.
 */
package app.lifecycle.tasks;

import com.ironsource.l8_2;
import com.ironsource.lifecycle.b_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenersOnStopTask implements Runnable {
    public final b_2 tracker;

    public ListenersOnStopTask(b_2 tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // Iterates a snapshot of the CopyOnWriteArrayList, so concurrent adds or removals don't
        // throw.
        for (l8_2 listener : (CopyOnWriteArrayList<l8_2>) tracker.f) {
            listener.b();
        }
    }
}
