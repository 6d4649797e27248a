package app.iconrender;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The logger that writes log lines to disk on its own thread. The thread and its handler are
 * static; whoever ends the logger quits the thread and clears both (MediaKeyRunnable).
 */
public final class DiskBasedLogger {
    public static HandlerThread thread;
    public static Handler handler;

    private DiskBasedLogger() {
    }
}
