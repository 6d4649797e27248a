package helper;

import android.app.Activity;

/** Runs a task on its activity's UI thread (EditConfigSheet hands it the GIF option's task). */
public final class ActivityHelper {
    public static void run(Activity activity, Runnable task) {
        activity.runOnUiThread(task);
    }
}
