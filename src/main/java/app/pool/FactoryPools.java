/*
 * Builds FactoryPools backed by a thread-safe SynchronizedPool of the given capacity, all sharing
 * one default resetter.
 */
package app.pool;

import androidx.core.util.Pools;

import app.reset.DefaultResetter;

public abstract class FactoryPools {

    public static final DefaultResetter defaultResetter = new DefaultResetter();

    public static FactoryPool create(int i, Factory factory) {
        // i caps how many released objects are kept; Pools.SimplePool rejects a capacity of 0 or
        // less with an IllegalArgumentException.
        Pools.SynchronizedPool synchronizedPool = new Pools.SynchronizedPool<>(i);
        DefaultResetter resetter = defaultResetter;
        return new FactoryPool(synchronizedPool, factory, resetter);
    }
}
