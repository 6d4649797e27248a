/*
 * Gives a pool access to an object's release tracker, so acquire and release can flag its state.
 */
package app.pool;

public interface Poolable {
    public ReleaseTracker getTracker();
}
