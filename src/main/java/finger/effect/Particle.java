package finger.effect;

/**
 * One image that a finger effect (FingerJalraRo) spawns where the finger moves: its position and
 * speed in pixels per frame, the image it shows, and its age. The clock starts on the first frame
 * that draws it.
 */
public final class Particle {
    public float x;
    public float y;
    public float speedX;
    public float speedY;
    public int imageIndex;
    /** Milliseconds it lives. */
    public int lifetime;
    public long startTime;
    /** Milliseconds since startTime. */
    public int elapsed;

    /** Share of its life gone, 0 to 1. */
    public float getProgress() {
        if (lifetime <= 0) {
            return 1.0F;
        }
        return Math.min(1.0F, Math.max(0.0F, (float) elapsed / lifetime));
    }
}
