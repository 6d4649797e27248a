/*
 * Wraps a backing pool, adding creation on demand and reset on release. acquire takes an instance
 * from the backing pool or, when the pool is empty, makes one with the factory, then marks
 * Poolable objects live. release marks Poolable objects released, resets the object and hands it
 * back to the backing pool.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool {

    public final Factory factory;

    public final Resetter resetter;
    public final Pools.Pool pool;

    public FactoryPool(Pools.SynchronizedPool pool, Factory factory, Resetter resetter) {
        this.pool = pool;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Override
    public final Object acquire() {
        Object acquire = this.pool.acquire();
        if (acquire == null) {
            acquire = this.factory.create();
            // 2 is Log.VERBOSE, so creations are logged only when verbose logging is enabled for
            // this tag.
            if (Log.isLoggable("FactoryPools", 2)) {
                StringBuilder sb = new StringBuilder("Created new ");
                sb.append(acquire.getClass());
                Log.v("FactoryPools", sb.toString());
            }
        }
        if (acquire instanceof Poolable) {
            ((Poolable) acquire).getTracker().released = false;
        }
        return acquire;
    }

    @Override
    public final boolean release(Object obj) {
        if (obj instanceof Poolable) {
            ((Poolable) obj).getTracker().released = true;
        }
        // Reset runs before the object goes back, so the next acquire gets a cleared object. If
        // the backing pool is full, release returns false and the reset object is simply not kept.
        this.resetter.reset(obj);
        return this.pool.release(obj);
    }
}
