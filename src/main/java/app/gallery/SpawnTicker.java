package app.gallery;

/**
 * Reschedules itself after each round, so rounds repeat every intervalMs until the ticker is
 * removed from the handler, as pause does.
 */
public final class SpawnTicker implements Runnable {

    /**
     * The renderer.
     */
    public final FireworkScene renderer;

    /**
     * The interval in milliseconds to spawn new launches.
     */
    public final long intervalMs;

    /**
     * Creates a new auto-respawn tick emitter.
     */
    public SpawnTicker(final FireworkScene renderer, final long intervalMs) {
        this.renderer = renderer;
        this.intervalMs = intervalMs;
    }

    @Override
    public final void run() {
        this.renderer.spawnLaunches();
        this.renderer.handler.postDelayed(this, this.intervalMs);
    }
}
