package app.launcher;

import android.content.Context;
import android.content.pm.LauncherApps;

import java.util.List;

/**
 * Lists the launcher activities of a package for a user: LauncherAppsProvider asks LauncherApps,
 * LegacyAppProvider the PackageManager.
 */
public abstract class AppQuery {

    /** The package's launcher activities (LauncherAppInfo or LegacyAppInfo items); empty when it has none. */
    public abstract List queryActivities(String packageName, UserKey userKey);

    static AppQuery instance;

    /** The app's activity lister, on LauncherApps (there on every version the app runs on). */
    public static synchronized AppQuery getInstance(Context context) {
        if (instance == null) {
            LauncherAppsProvider provider = new LauncherAppsProvider();
            provider.launcherApps = (LauncherApps) context.getApplicationContext()
                    .getSystemService(Context.LAUNCHER_APPS_SERVICE);
            instance = provider;
        }
        return instance;
    }
}
