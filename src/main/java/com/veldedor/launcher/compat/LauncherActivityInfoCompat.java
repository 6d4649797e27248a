/*
 * A thin wrapper over the platform LauncherActivityInfo that passes each call through and wraps
 * the user as a UserHandleCompat.
 */
package com.veldedor.launcher.compat;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/** A launcher activity that LauncherAppsCompat resolved, with the user it runs as. */
public class LauncherActivityInfoCompat {
    private final LauncherActivityInfo mInfo;

    /**
     * Package-private, so instances come from inside the package, as from
     * LauncherAppsCompat.resolveActivity.
     */
    LauncherActivityInfoCompat(LauncherActivityInfo info) {
        mInfo = info;
    }

    public ComponentName getComponentName() {
        return mInfo.getComponentName();
    }

    /**
     * Builds a new wrapper on each call, so compare users with equals, not ==.
     */
    public UserHandleCompat getUser() {
        return UserHandleCompat.fromUser(mInfo.getUser());
    }

    public CharSequence getLabel() {
        return mInfo.getLabel();
    }

    public Drawable getIcon(int density) {
        return mInfo.getIcon(density);
    }
}
