/*
 * Clears a pooled object's state when it is released, before it goes back into the pool.
 */
package app.pool;

public interface Resetter {

    public void reset(Object obj);
}
