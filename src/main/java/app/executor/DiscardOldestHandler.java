/*
 * Rejection handler that, for every mode value, uses the discard-oldest policy: unless the
 * executor is shut down, it drops the executor's oldest queued task and retries the rejected one.
 */
package app.executor;

import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardOldestHandler extends ThreadPoolExecutor.DiscardOldestPolicy {
    public final int mode;

    public DiscardOldestHandler(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        switch (this.mode) {
            case 0:
                super.rejectedExecution(runnable, threadPoolExecutor);
                return;
            default:
                super.rejectedExecution(runnable, threadPoolExecutor);
                return;
        }
    }
}
