/*
 * A resumable computation that exposes its context and receives the result it continues with.
 */
package coroutine.context;

public interface Continuation {
    CoroutineContextImpl getContext();
    void resumeWith(Object result);
}
