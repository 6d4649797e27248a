package com.veldedor.launcher.otherappscreateshortcut;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs each task on one looper's thread: at once when already there, else posted to it. */
public class LooperExecutor implements Executor {
    private final Handler mHandler;

    public LooperExecutor(Looper looper) {
        mHandler = new Handler(looper);
    }

    public Looper getLooper() {
        return mHandler.getLooper();
    }

    @Override
    public void execute(Runnable runnable) {
        if (getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
