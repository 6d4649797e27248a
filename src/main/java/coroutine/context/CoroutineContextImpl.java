/*
 * A keyed set of context elements: look up an element by key, fold over the entries, drop a key,
 * or combine with another context.
 */
package coroutine.context;

import kotlin.jvm.functions.Function2;

public interface CoroutineContextImpl {
    ContextElement get(Key key);
    <R> R fold(R initial, Function2<R, ContextElement, R> operation);
    CoroutineContextImpl minusKey(Key key);
    CoroutineContextImpl plus(CoroutineContextImpl other);
}
