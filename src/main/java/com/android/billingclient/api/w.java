package com.android.billingclient.api;

import app.flags.ResultCallback;

/**
 * A task run on TaskExecutor's threads; the kind picks what it does. Kind 7 (WallpaperUtils2.runAsyncWithCallback):
 * runs the work, then tells the callback, if any, that it is done (with no result string; the callbacks move to
 * their own UI thread themselves).
 */
public final class w implements Runnable {
    public final int kind;
    public final Object work;
    public final Object callback;

    public w(int kind, Object work, Object callback) {
        this.kind = kind;
        this.work = work;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (kind == 7) {
            ((Runnable) work).run();
            if (callback != null) {
                ((ResultCallback) callback).back(null);
            }
        }
    }
}
