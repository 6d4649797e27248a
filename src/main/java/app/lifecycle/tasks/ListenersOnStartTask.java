/*
 * Calls a() on every l8_2 in tracker.f; ActivityCounter posts it to the mediation background
 * thread.
 */
package app.lifecycle.tasks;

import com.ironsource.l8_2;
import com.ironsource.lifecycle.b_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenersOnStartTask implements Runnable {
    public final b_2 tracker;

    public ListenersOnStartTask(b_2 tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // The CopyOnWriteArrayList iterator walks a snapshot, so changes to the list during the
        // loop don't throw.
        for (l8_2 listener : (CopyOnWriteArrayList<l8_2>) tracker.f) {
            listener.a();
        }
    }
}
