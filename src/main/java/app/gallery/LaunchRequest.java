package app.gallery;

/**
 * Queued in pendingLaunches. flushLaunches turns it into a burst, or drops it while the scene is
 * paused. position holds x first, then y.
 */
public final class LaunchRequest {

    /**
     * The particle path.
     */
    public String particlePath;

    /**
     * The burst duration.
     */
    public int duration;

    /**
     * The delay before launch in seconds.
     */
    public float delay;

    /**
     * The burst position as {x, y} pair.
     */
    public int[] position;
}
