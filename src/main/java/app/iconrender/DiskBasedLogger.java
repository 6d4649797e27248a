package app.iconrender;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.dispatch.DispatchRunnable;

/**
 * The logger that writes log lines to disk on its own thread. The thread and its handler are
 * static; whoever ends the logger quits the thread and clears both (MediaKeyRunnable).
 */
public final class DiskBasedLogger {
    public static HandlerThread thread;
    public static Handler handler;

    private DiskBasedLogger() {
    }

    /** The time stamp that starts each line of logs.txt (DispatchRunnable kind 3 writes them). */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    /** Held while a line is appended, so lines from several threads do not interleave. */
    public static final Object lock = new Object();

    /** Appends "<time>/E <tag>: <msg>" to logs.txt on the logger's own thread, started on first use. */
    public static void log(Context context, String tag, String msg) {
        synchronized (lock) {
            if (handler == null) {
                thread = new HandlerThread("DiskBasedLogger");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }
        handler.post(new DispatchRunnable(context.getApplicationContext(), tag, 3, msg));
    }
}
