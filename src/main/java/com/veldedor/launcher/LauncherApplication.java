package com.veldedor.launcher;

import android.app.Application;
import android.content.Context;

/** The launcher's Application: the process-wide context and the all-apps mode flag. */
public class LauncherApplication extends Application {
    /** Set from the settings by the database helper: true stores the desktop in its own tables. */
    public static boolean DISABLE_ALL_APPS;

    private static LauncherApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        LauncherAppState.setApplicationContext(this);
    }

    public static Context getContext() {
        return sInstance;
    }
}
