package app.grid;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.loader.LoadCallback;

/** Loads the grid options on GridOptionsManager.executor and reports them, or the failure, on the main thread. */
public final class LoadOptionsTask implements Runnable {
    public final GridOptionsManager loader;
    public final boolean reload;
    public final LoadCallback callback;

    public LoadOptionsTask(GridOptionsManager loader, boolean reload, LoadCallback callback) {
        this.loader = loader;
        this.reload = reload;
        this.callback = callback;
    }

    @Override
    public void run() {
        List options = loader.fetch(reload);
        // An empty list counts as a failure: the picker has nothing to offer.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (options != null && !options.isEmpty()) {
                callback.onLoaded(options);
            } else {
                callback.onError(null);
            }
        });
    }
}
