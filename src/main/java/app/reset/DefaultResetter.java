package app.reset;

import app.pool.Resetter;

/** Resets nothing: a pooled object that keeps no state is handed back as it is. */
public final class DefaultResetter implements Resetter {
    @Override
    public void reset(Object obj) {
    }
}
