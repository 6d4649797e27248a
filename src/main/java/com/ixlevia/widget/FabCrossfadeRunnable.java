/*
 * Animates a crossfade between a floating button's previous and current drawables, posting one
 * frame about every 16 ms to the button's handler. run works out progress from the uptime elapsed
 * since startTime, gives the two drawables opposite alphas and reposts itself while running is
 * true. stop ends the fade by dropping the previous drawable and restoring full opacity. Before
 * the first run, the caller must set startTime and running and give the button a previousDrawable.
 */
package com.ixlevia.widget;

import android.os.SystemClock;

public final class FabCrossfadeRunnable implements Runnable {

    public final FloatingActionButton button;

    public boolean running;

    public long startTime;

    public FabCrossfadeRunnable(FloatingActionButton button) {
        super();
        this.button = button;
        running = false;
    }

    public final void stop() {
        running = false;
        FloatingActionButton fab = this.button;

        // Clearing the callback and the schedule stops the old drawable from asking the button to
        // redraw after it is dropped.
        fab.previousDrawable.setCallback(null);
        fab.unscheduleDrawable(fab.previousDrawable);
        fab.previousDrawable = null;

        fab.currentDrawable.setAlpha(0xFF);
        if (fab.getHandler() != null) {
            fab.getHandler().removeCallbacks(this);
        }

        fab.invalidate();
    }

    @Override
    public final void run() {
        // Example: 150 ms elapsed of a 300 ms duration gives progress 0.5. An interpolator that
        // returns 0.5 then gives both drawables alpha round(127.5) = 128.
        final float progress = Math.min(1f, (float) (SystemClock.uptimeMillis() - startTime) / button.crossfadeDuration);
        final float eased = button.crossfadeInterpolator.getInterpolation(progress);
        final int eIntValue = Math.round(eased * 255);

        button.currentDrawable.setAlpha(eIntValue);
        button.previousDrawable.setAlpha(Math.round((1f - eased) * 255));

        // The Math.min clamp makes progress exactly 1 once the duration has passed. stop then
        // clears running, so the repost below is skipped.
        if (progress == 1f) {
            stop();
        }

        if (running) {
            if (button.getHandler() != null) {
                button.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16);
            } else {
                // Without a handler the next frame cannot be posted, so end the crossfade.
                stop();
            }
        }

        button.invalidate();
    }
}
