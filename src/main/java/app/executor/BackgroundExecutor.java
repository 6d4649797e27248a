/*
 * Holds one process-wide thread pool, built once in the static initializer, and execute() passes
 * each runnable to it.
 */
package app.executor;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundExecutor {
    public static final ThreadPoolExecutor executor;

    static {
        ArrayBlockingQueue arrayBlockingQueue = new ArrayBlockingQueue(30);
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(0);
        // Runs 5 core threads. Extra threads, up to 100, start only once the 30-slot queue is
        // full, and idle extras stop after 10 seconds; beyond that the handler drops the oldest
        // queued task.
        executor = new ThreadPoolExecutor(5, 100, 10, TimeUnit.SECONDS, arrayBlockingQueue, namedThreadFactory, new DiscardOldestHandler(0));
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
