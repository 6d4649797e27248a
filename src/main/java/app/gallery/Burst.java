package app.gallery;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

/**
 * state is 0 while drawing, 1 once the effect completes, and 2 after the burst has been reported
 * for removal.
 */
public final class Burst {

    /**
     * Tracks the lifecycle of an active burst.
     */
    public int state;

    /**
     * The pooled burst effect.
     */
    public ParticleEffectPool.PooledEffect effect;
}
