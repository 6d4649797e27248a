/*
 * A key type with no members, used through its single shared INSTANCE.
 */
package coroutine.context;

public final class DefaultKey implements Key {
    public static final DefaultKey INSTANCE = new DefaultKey();
}
