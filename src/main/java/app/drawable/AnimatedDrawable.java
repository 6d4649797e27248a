package app.drawable;

import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

/**
 * A drawable that animates itself toward targetState, one frame per run of its updater (SwitchTask
 * kind 10, TaskRunnable kind 12, rescheduled every 16 ms while running): progress goes from 0 to 1
 * over duration milliseconds from startTime, through interpolator. Subclasses draw the progress.
 */
public abstract class AnimatedDrawable extends Drawable {
    public long startTime;
    public float duration;
    public boolean running;
    public float progress;
    public Object targetState;
    public Interpolator interpolator;
    public Runnable updater;

    /** Shows the frame at fraction of the way to state. */
    public void applyProgress(float fraction, Object state) {
        progress = fraction;
        invalidateSelf();
    }
}
