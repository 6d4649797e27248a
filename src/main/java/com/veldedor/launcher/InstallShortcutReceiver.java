package com.veldedor.launcher;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The queue of shortcuts waiting to be put on the desktop: one intent URI per entry, in the
 * launcher preferences under "apps_to_install".
 */
public class InstallShortcutReceiver {
    static final String APPS_PENDING_INSTALL = "apps_to_install";

    /** Drops the queued shortcuts that open an app of one of the packages. */
    public static void removeFromInstallQueue(SharedPreferences sharedPrefs, ArrayList<String> packageNames) {
        if (packageNames.isEmpty()) {
            return;
        }
        synchronized (InstallShortcutReceiver.class) {
            Set<String> queue = new HashSet<>(sharedPrefs.getStringSet(APPS_PENDING_INSTALL, new HashSet<>()));
            boolean changed = false;
            for (String uri : new ArrayList<>(queue)) {
                try {
                    android.content.Intent intent = android.content.Intent.parseUri(uri, 0);
                    String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
                    if (packageNames.contains(pkg)) {
                        queue.remove(uri);
                        changed = true;
                    }
                } catch (java.net.URISyntaxException e) {
                    queue.remove(uri);
                    changed = true;
                }
            }
            if (changed) {
                sharedPrefs.edit().putStringSet(APPS_PENDING_INSTALL, queue).apply();
            }
        }
    }

    /**
     * Puts the app that the intent names (extra "componentName", as ComponentName.toString() writes it) at
     * the next free cell of the desktop, on a new page when all are full.
     */
    public static void sendToDeskTop(android.content.Context context, android.content.Intent intent) {
        String name = intent.getStringExtra("componentName");
        if (name == null || !(context instanceof Launcher)) {
            return;
        }
        if (name.startsWith("ComponentInfo{") && name.endsWith("}")) {
            name = name.substring("ComponentInfo{".length(), name.length() - 1);
        }
        android.content.ComponentName component = android.content.ComponentName.unflattenFromString(name);
        if (component == null) {
            return;
        }
        Launcher launcher = (Launcher) context;
        LauncherAppState app = LauncherAppState.getInstance(launcher);
        long[] cell = app.findNextFreeCell();
        if (launcher.mWorkspace.getPageIndexForScreenId(cell[0]) < 0) {
            launcher.mWorkspace.insertNewWorkspaceScreen(cell[0]);
        }
        launcher.completeAddApplication(AppInfo.makeLaunchIntent(component), -100L, cell[0], (int) cell[1], (int) cell[2]);
    }
}
