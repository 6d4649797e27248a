package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves launcher activities through PackageManager, as an alternative to the LauncherApps-based
 * provider. snapshotActivities relies on the activities list, which this class does not
 * initialize.
 */
public final class LegacyAppProvider extends AppQuery {

    public PackageManager packageManager;
    public Context context;
    public ArrayList activities;

    /**
     * Queries the list of activities given a package name
     *
     * @param packageName Specified package name to load the activities for
     * @param userKey User whose profile needs to be queried
     */
    @Override
    public final List queryActivities(String packageName, UserKey userKey) {
        // Any failure is logged and results in an empty or partial list, never an exception.
        // userKey is ignored, so only the calling user's profile is searched.
        ArrayList activities = new ArrayList();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(packageName);
            for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
                activities.add(new LegacyAppInfo(context, info));
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return activities;
    }

    /**
     * Returns a copy made under the instance lock, so callers can iterate over it while the field
     * changes. This throws if activities is null.
     */
    public final synchronized ArrayList snapshotActivities() {
      ArrayList list = new ArrayList(this.activities);
      return list;
    }


}
