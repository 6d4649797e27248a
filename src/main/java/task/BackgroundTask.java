/*
 * A Runnable that does one of two jobs, chosen by mode. Mode 0 schedules the JobInfo in second
 * with the JobScheduler in first, and reports any exception through MobclickAgent using the
 * Context in third. Any other mode passes the list in third to the LoadCallback in second and
 * copies it into the IconBackRepository in first.
 */
package task;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import app.iconback.IconBackRepository;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.loader.LoadCallback;

public final class BackgroundTask implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public BackgroundTask(Object one, Object two, int mode, Object three) {
        this.mode = mode;
        first = one;
        second = two;
        third = three;
    }

    @Override
    public final void run() {
        LoadCallback callback = null;

        switch (mode) {
            case 0:
                try {
                    ((JobScheduler) first).schedule((JobInfo) second);
                } catch (Exception e) {
                    MobclickAgent.reportError((Context) third, (Throwable) e);
                }
                return;
            default:
                IconBackRepository repository = (IconBackRepository) this.first;
                callback = (LoadCallback) this.second;
                // With no callback, the list is dropped and the repository is left unchanged.
                if (callback != null) {
                    List list = (List) this.third;
                    // A null or empty list is reported as an error with a null argument and is not
                    // stored.
                    if (list == null || list.isEmpty()) {
                        callback.onError(null);
                    } else {
                        // The repository gets its own ArrayList copy, so later additions or
                        // removals on the passed list do not change options.
                        repository.options = new ArrayList<>(list);
                        callback.onLoaded(list);
                    }
                }
        }
    }
}
