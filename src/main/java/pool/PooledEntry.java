package pool;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One key's write lock and how many threads want it. The holders come from a small pool
 * (ProgressCallback kind 9) and go back there once no thread wants the lock.
 */
public class PooledEntry {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
