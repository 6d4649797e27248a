package coroutine.context;

import app.functions.RegexMatcher;

/**
 * Elements are looked up by key, folded over, removed or combined.
 */
public interface CoroutineContextImpl {
    ContextElement get(Key key);
    Object fold(Object initial, RegexMatcher operation);
    CoroutineContextImpl minusKey(Key key);
    CoroutineContextImpl plus(CoroutineContextImpl other);
}
