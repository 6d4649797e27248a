package com.veldedor.launcher.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;

/** Resolves launcher activities through the platform's LauncherApps, one instance per process. */
public class LauncherAppsCompat {
    private static LauncherAppsCompat sInstance;

    private final LauncherApps mLauncherApps;

    private LauncherAppsCompat(Context context) {
        mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LauncherAppsCompat(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The activity the intent starts for this user, or null when none does. */
    public LauncherActivityInfoCompat resolveActivity(Intent intent, UserHandleCompat user) {
        LauncherActivityInfo info = mLauncherApps.resolveActivity(intent, user.getUser());
        return info == null ? null : new LauncherActivityInfoCompat(info);
    }
}
