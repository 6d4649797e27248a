package app.flow.internal;

import app.coroutines.CallerFrame;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Continuation that forwards results to {@link #delegate} and reports {@link #wrapContext} as its context.
 * Its caller frame is the delegate when the delegate is a {@link CallerFrame}.
 */
public final class ContinuationWrapper implements Continuation, CallerFrame {
    public final Continuation delegate;

    public final CoroutineContext wrapContext;

    public ContinuationWrapper(Continuation delegate, CoroutineContext wrapContext) {
        this.delegate = delegate;
        this.wrapContext = wrapContext;
    }

    /**
     * Reports wrapContext, not the delegate's context, so code resumed through this wrapper sees
     * the substituted context.
     */
    @Override
    public final CoroutineContext getContext() {
        return wrapContext;
    }

    @Override
    public final CallerFrame getCallerFrame() {
        // Returns null when the delegate is not a CallerFrame, which ends the frame chain at this
        // wrapper.
        return this.delegate instanceof CallerFrame ? (CallerFrame) this.delegate : null;
    }

    @Override
    public final void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
