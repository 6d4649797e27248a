/*
 * Rejection handler that only defers to DiscardOldestPolicy: a saturated executor drops its oldest
 * queued task and retries the new one.
 */
package app.flags;

import java.util.concurrent.ThreadPoolExecutor;

public final class OldestTaskDiscardPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {

    @Override // java.util.concurrent.ThreadPoolExecutor.DiscardOldestPolicy, java.util.concurrent.RejectedExecutionHandler
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        super.rejectedExecution(runnable, threadPoolExecutor);
    }
}
