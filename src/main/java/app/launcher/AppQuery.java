package app.launcher;

import java.util.List;

/**
 * Lists the launcher activities of a package for a user: LauncherAppsProvider asks LauncherApps,
 * LegacyAppProvider the PackageManager.
 */
public abstract class AppQuery {

    /** The package's launcher activities (LauncherAppInfo or LegacyAppInfo items); empty when it has none. */
    public abstract List queryActivities(String packageName, UserKey userKey);
}
