/*
 * A context element that can wrap a continuation and later release the wrapped continuation it
 * returned.
 */
package coroutine.context;

public interface ContinuationInterceptor extends ContextElement {
    int DEFAULT_FLAGS = 0;

    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);
}
