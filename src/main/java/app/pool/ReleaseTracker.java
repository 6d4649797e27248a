/*
 * Records whether a pooled object has been handed back, so code can fail fast when it is used
 * after release.
 */
package app.pool;

public final class ReleaseTracker {

    /**
     * Volatile so that a release on one thread is seen by checks on another.
     */
    public volatile boolean released;

    public final void throwIfReleased() {
        if (this.released) {
            throw new IllegalStateException("Already released");
        }
    }
}
