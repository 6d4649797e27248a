/*
 * Thread factory that names each new thread with a fixed prefix and a running counter, so
 * successive pool threads end in 0, 1, 2 and so on.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final AtomicInteger number;

    public NamedThreadFactory(int mode) {
        this.mode = mode;
        // Both branches create the same counter starting at 0.
        switch (mode) {
            case 1:
                this.number = new AtomicInteger();
                return;
            default:
                this.number = new AtomicInteger();
                return;
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                // getAndIncrement returns the value before it increases, so the first thread gets
                // suffix 0. The atomic counter keeps suffixes distinct when threads are created at
                // the same time; the default branch builds the same name.
                return new Thread(runnable, "myThreadPool thread:" + this.number.getAndIncrement());
            default:
                Thread thread = new Thread(runnable, "myThreadPool thread:" + this.number.getAndIncrement());
                thread.getName();
                return thread;
        }
    }
}
