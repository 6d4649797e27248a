/*
 * Shared pool behind execute: 5 core threads, growing toward 50 only once the 300-slot queue is
 * full, extra threads ending after 5 idle seconds.
 */
package app.flags;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskExecutor {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 50, 5L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(300), new NamedThreadFactory(), new OldestTaskDiscardPolicy());

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
