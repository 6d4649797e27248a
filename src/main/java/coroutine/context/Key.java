package coroutine.context;

/** The key under which an element is kept in a coroutine context. */
public interface Key {
}
