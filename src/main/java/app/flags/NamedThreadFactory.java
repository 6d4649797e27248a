/*
 * ThreadFactory behind TaskExecutor that names threads L-Pools-0, L-Pools-1 and so on; the atomic
 * counter gives each concurrent call a distinct number.
 */
package app.flags;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCounter = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable runnable) {
        String str = "L-Pools-" + this.threadCounter.getAndIncrement();
        Thread thread = new Thread(runnable, str);
        thread.getName();
        return thread;
    }
}
