/*
 * When tracker.b, the field ActivityCounter.onResume increments, is zero, this sets c, posts
 * BackgroundPauseTask to the mediation background thread and sets e to PAUSED. f() runs in every
 * case.
 */
package app.lifecycle.tasks;

import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.lifecycle.b_2;
import com.ironsource.m8;

public final class BackgroundCheckTask implements Runnable {
    public final b_2 tracker;

    public BackgroundCheckTask(b_2 tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        b_2 t = tracker;

        if (t.b == 0) {
            // With c set, ActivityCounter's next first resume takes the ListenersOnStartTask path.
            t.c = true;

            IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(
                    new BackgroundPauseTask(t)
            );

            t.e = m8.PAUSED;
        }

        t.f();
    }
}
