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
}
