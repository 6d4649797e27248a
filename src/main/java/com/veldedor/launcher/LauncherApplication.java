package com.veldedor.launcher;

import android.app.Application;
import android.content.Context;

/** The launcher's Application: the process-wide context and the all-apps mode flag. */
public class LauncherApplication extends Application implements apps.AllAppsProvider {
    /** Set from the settings by the database helper: true stores the desktop in its own tables. */
    public static boolean DISABLE_ALL_APPS;

    private static LauncherApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        LauncherAppState.setApplicationContext(this);
        // the icon editor keeps the icons applied to drawer apps under the app's storage (getChangeIconPath)
        com.welrovan.editlib.EditInfoActivity.appContext = this;
    }

    public static Context getContext() {
        return sInstance;
    }

    /**
     * The launchable apps but the launcher itself, by name in the language's order (as the other app pickers list them),
     * each as a ControlAppInfo (label, icon, launch intent); a new list each call.
     */
    @Override
    public java.util.ArrayList getAllApps() {
        android.content.pm.PackageManager pm = getPackageManager();
        android.content.Intent main = new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        java.util.ArrayList<app.shortcut.ControlAppInfo> apps = new java.util.ArrayList<>();
        for (android.content.pm.ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            if (info.activityInfo.packageName.equals(getPackageName())) {
                continue;
            }
            app.shortcut.ControlAppInfo app = new app.shortcut.ControlAppInfo();
            app.packageName = info.activityInfo.packageName;
            app.label = String.valueOf(info.loadLabel(pm));
            app.icon = info.loadIcon(pm);
            app.intent = new android.content.Intent(main).setComponent(new android.content.ComponentName(app.packageName, info.activityInfo.name));
            apps.add(app);
        }
        apps.sort((a, b) -> java.text.Collator.getInstance().compare(a.label, b.label));
        return apps;
    }

    /**
     * A reward ad that would unlock the caller's content (glide e_2.A asks it before the Prime
     * screen). Ad services aren't rebuilt here: no ad is shown and nothing is unlocked.
     */
    public boolean showRewardDialog(android.app.Activity activity, app.helpers.Refreshable refreshable) {
        return false;
    }
}
