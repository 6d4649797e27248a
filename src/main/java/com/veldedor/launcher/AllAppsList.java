package com.veldedor.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.veldedor.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable apps that the model knows (data), and what the package changes since they were
 * last taken added, removed or modified.
 */
public class AllAppsList {
    public final ArrayList<AppInfo> data = new ArrayList<>();
    public final ArrayList<AppInfo> added = new ArrayList<>();
    public final ArrayList<AppInfo> removed = new ArrayList<>();
    public final ArrayList<AppInfo> modified = new ArrayList<>();

    private final IconCache mIconCache;

    public AllAppsList(IconCache iconCache) {
        mIconCache = iconCache;
    }

    /** Adds the app unless one with its component is known already. */
    public void add(AppInfo info) {
        if (find(info.componentName.getPackageName(), info.componentName.getClassName()) != null) {
            return;
        }
        data.add(info);
        added.add(info);
    }

    /** Adds every launchable activity of the package. */
    public void addPackage(Context context, String packageName, UserHandleCompat user) {
        // the package's icons are read anew: one installed again may bring new ones
        mIconCache.updateIconsForPkg(packageName);
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : findActivitiesForPackage(context, packageName)) {
            add(new AppInfo(pm, info, mIconCache));
        }
    }

    /** Removes every app of the package. */
    public void removePackage(String packageName, UserHandleCompat user) {
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo info = data.get(i);
            if (info.componentName.getPackageName().equals(packageName)) {
                removed.add(info);
                data.remove(i);
            }
        }
    }

    /**
     * Brings the package's apps in line with its launchable activities now: activities that are
     * gone are removed, the others take their new title and icon (modified), new ones are added.
     */
    public void updatePackage(Context context, String packageName, UserHandleCompat user) {
        List<ResolveInfo> matches = findActivitiesForPackage(context, packageName);
        if (matches.isEmpty()) {
            removePackage(packageName, user);
            return;
        }
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo info = data.get(i);
            if (info.componentName.getPackageName().equals(packageName)
                    && findResolveInfo(matches, info.componentName.getClassName()) == null) {
                removed.add(info);
                data.remove(i);
            }
        }
        mIconCache.updateIconsForPkg(packageName);
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo match : matches) {
            AppInfo current = new AppInfo(pm, match, mIconCache);
            AppInfo known = find(packageName, match.activityInfo.name);
            if (known == null) {
                add(current);
            } else {
                known.title = current.title;
                known.iconBitmap = current.iconBitmap;
                modified.add(known);
            }
        }
    }

    private AppInfo find(String packageName, String className) {
        for (AppInfo info : data) {
            if (info.componentName.getPackageName().equals(packageName)
                    && info.componentName.getClassName().equals(className)) {
                return info;
            }
        }
        return null;
    }

    private static ResolveInfo findResolveInfo(List<ResolveInfo> infos, String className) {
        for (ResolveInfo info : infos) {
            if (info.activityInfo.name.equals(className)) {
                return info;
            }
        }
        return null;
    }

    /** The package's activities that the home screen lists (MAIN, LAUNCHER). */
    public static List<ResolveInfo> findActivitiesForPackage(Context context, String packageName) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        return context.getPackageManager().queryIntentActivities(main, 0);
    }
}
