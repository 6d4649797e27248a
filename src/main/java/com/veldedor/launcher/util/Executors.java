package com.veldedor.launcher.util;

import android.os.Looper;

import com.veldedor.launcher.otherappscreateshortcut.LooperExecutor;

/** The launcher's shared executors. */
public final class Executors {
    /** Runs on the main (UI) thread. */
    public static final LooperExecutor MAIN_EXECUTOR = new LooperExecutor(Looper.getMainLooper());

    private Executors() {
    }
}
