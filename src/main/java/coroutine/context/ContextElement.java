/*
 * A context entry that is itself a context and reports the key it is stored under.
 */
package coroutine.context;

public interface ContextElement extends CoroutineContextImpl {
    Key getKey();
}
