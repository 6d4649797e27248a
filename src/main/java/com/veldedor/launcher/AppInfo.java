package com.veldedor.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

/** An installed, launchable activity, as the package manager lists it. */
public class AppInfo extends ItemInfo {
    public Bitmap iconBitmap;

    public AppInfo(PackageManager pm, ResolveInfo info, IconCache iconCache) {
        itemType = 0;
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        title = info.loadLabel(pm);
        intent = makeLaunchIntent(componentName);
        iconBitmap = iconCache.getIcon(componentName);
        try {
            firstInstallTime = pm.getPackageInfo(componentName.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            firstInstallTime = 0;
        }
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public static Intent makeLaunchIntent(ComponentName cn) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** The notification toolbar's built-in entries (its tabs) carry their tab's tag here; apps leave it null. */
    public String toolbarTag;

    /** An entry that is no installed app: a tool on the edit-mode pages, told apart by specialTag. */
    public AppInfo() {
        itemType = 1;
    }

    /** Which tool an entry with item type 1 is (256 common apps, 257 super folder, 258 private folder, 259 most used, 261 usage data). */
    public int specialTag;

    /** The icon's colour as a hue, for the drawer's sort by colour (Launcher$123); nothing works it out yet, so all are 0. */
    public float colorhsb;
}
