package app.sync;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Hand-off between a worker thread that waits for a result and the main-thread task that makes it:
 * the worker takes {@link #lock}, and if the task is not {@link #done} yet it sets {@link #waiting}
 * and waits on this object; the task calls {@link #unlock()} when it has finished.
 */
public final class LockState {
    /** A spin lock: held while {@link #owner} is set. */
    public static final class SpinLock {
        public final AtomicReference<Object> owner = new AtomicReference<>();

        public void lock() {
            while (!owner.compareAndSet(null, this)) {
                Thread.yield();
            }
        }

        public void unlock() {
            owner.set(null);
        }
    }

    public final SpinLock lock = new SpinLock();
    public volatile boolean done;
    public volatile boolean waiting;

    /** Marks the work done and wakes a waiting worker. */
    public void unlock() {
        lock.lock();
        try {
            done = true;
            if (waiting) {
                synchronized (this) {
                    notifyAll();
                }
            }
        } finally {
            lock.unlock();
        }
    }
}
