/*
 * Filters LauncherApps package events and passes them to a PackageChangeListener as codes 1, 2 and
 * 3. Code 1 means added, made available or unsuspended; 2 means changed, or made available while
 * replacing; 3 means removed, suspended or made unavailable. Most events are passed on only when
 * the package has a service or activity that answers the action given at construction. Removals
 * and unavailability are passed on without that query.
 */
package com.android.wallpaper.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.UserHandle;

public final class PackageChangeCallback extends LauncherApps.Callback {
    public final Context appContext;
    public final PackageChangeListener listener;
    public final Intent queryIntent;

    public PackageChangeCallback(Context context, String str, PackageChangeListener listener) {
        // Keeping the application context stops the callback from holding on to the caller's
        // context, such as an activity.
        this.appContext = context.getApplicationContext();
        // One Intent is reused for every query. hasLaunchableComponent sets its package before
        // each lookup.
        this.queryIntent = new Intent(str);
        this.listener = listener;
    }

    /**
     * Returns true when the package has at least one service or activity answering the intent.
     * Services are queried first, and activities are queried only when no service matches.
     */
    public final boolean hasLaunchableComponent(String str) {
        this.queryIntent.setPackage(str);
        PackageManager packageManager = this.appContext.getPackageManager();
        return (packageManager.queryIntentServices(this.queryIntent, 0).isEmpty() && packageManager.queryIntentActivities(this.queryIntent, 0).isEmpty()) ? false : true;
    }

    @Override // android.content.pm.LauncherApps.Callback
    public final void onPackageAdded(String str, UserHandle userHandle) {
        if (hasLaunchableComponent(str)) {
            this.listener.onPackageEvent(1, str);
        }
    }

    @Override // android.content.pm.LauncherApps.Callback
    public final void onPackageChanged(String str, UserHandle userHandle) {
        if (hasLaunchableComponent(str)) {
            this.listener.onPackageEvent(2, str);
        }
    }

    @Override // android.content.pm.LauncherApps.Callback
    public final void onPackageRemoved(String str, UserHandle userHandle) {
        this.listener.onPackageEvent(3, str);
    }

    @Override // android.content.pm.LauncherApps.Callback
    public final void onPackagesAvailable(String[] strArr, UserHandle userHandle, boolean z) {
        for (String str : strArr) {
            if (hasLaunchableComponent(str)) {
                // z is the replacing flag. A package that returns as part of a replace is reported
                // as changed (2), otherwise as added (1).
                this.listener.onPackageEvent(z ? 2 : 1, str);
            }
        }
    }

    @Override // android.content.pm.LauncherApps.Callback
    public final void onPackagesSuspended(String[] strArr, UserHandle userHandle) {
        for (String str : strArr) {
            if (hasLaunchableComponent(str)) {
                this.listener.onPackageEvent(3, str);
            }
        }
    }

    @Override // android.content.pm.LauncherApps.Callback
    public final void onPackagesUnavailable(String[] strArr, UserHandle userHandle, boolean z) {
        for (String str : strArr) {
            // Only unavailability that isn't part of a replace is reported as removal (3). During
            // a replace, nothing is sent for any package.
            if (!z) {
                this.listener.onPackageEvent(3, str);
            }
        }
    }

    @Override // android.content.pm.LauncherApps.Callback
    public final void onPackagesUnsuspended(String[] strArr, UserHandle userHandle) {
        for (String str : strArr) {
            if (hasLaunchableComponent(str)) {
                this.listener.onPackageEvent(1, str);
            }
        }
    }
}
