package app.flow.internal;

import app.flow.FlowCollector;

import java.util.concurrent.CancellationException;

/**
 * Being a CancellationException, an abort is seen by code that handles cancellation. The owner is
 * transient, so it is never serialized.
 */
public final class AbortFlowException extends CancellationException {

    /**
     * The collector with which this exception is associated.
     */
    public final transient FlowCollector owner;

    public AbortFlowException(FlowCollector owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    /**
     * No stack walk is done, which keeps each throw cheap.
     */
    @Override
    public final Throwable fillInStackTrace() {
        // No stack trace is recorded for this exception.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
