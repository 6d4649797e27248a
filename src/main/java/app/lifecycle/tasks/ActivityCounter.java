package app.lifecycle.tasks;

import android.app.Activity;

import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.lifecycle.b_2;
import com.ironsource.m8;

/**
 * Both callbacks act only when a counter reaches exactly 1. Later starts or resumes just raise the
 * count.
 */
public final class ActivityCounter implements ActivityLifecycleListener {
    public final b_2 tracker;

    public ActivityCounter(b_2 tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        b_2 t = tracker;

        // When the first activity starts while the tracker is flagged,
        // run the "onStart" behavior.
        if (++t.a == 1 && t.d) {

            IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(
                    new ForegroundStartTask(t)
            );

            // Clearing d means a later 0-to-1 step of a posts nothing until d is true again.
            t.d = false;
            t.e = m8.STARTED;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        b_2 t = tracker;

        // First activity that entered the RESUME state.
        if (++t.b == 1) {

            // If the tracker was marked as paused, run the "onResume" behavior.
            if (t.c) {

                IronSourceThreadManager.INSTANCE.postMediationBackgroundTask(
                        new ListenersOnStartTask(t)
                );

                // Clearing c pairs with BackgroundCheckTask, which sets it when b is zero. A
                // second resume with c still false cancels g instead.
                t.c = false;
                t.e = m8.RESUMED;

            } else {
                // Otherwise, cancel the pending UI-thread task.
                IronSourceThreadManager.INSTANCE.removeUiThreadTask(t.g);
            }
        }
    }
}
