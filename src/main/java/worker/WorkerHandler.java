package worker;

import android.os.Handler;
import android.os.HandlerThread;

/** A handler whose tasks run one after another on its own background thread. */
public final class WorkerHandler extends Handler {
    public WorkerHandler(String name) {
        super(startThread(name).getLooper());
    }

    private static HandlerThread startThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }
}
