package app.launcher;

import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LauncherAppsProvider extends AppQuery {

    public LauncherApps launcherApps;

    /**
     * Queries the list of activities given a package name
     *  @param packageName Specified package name to load the activities for
     * @param userKey User whose profile needs to be queried
     */
    @Override
    public final List queryActivities(String packageName, UserKey userKey) {
        // A failure in the LauncherApps call is logged and treated the same as having no
        // activities.
        List<LauncherActivityInfo> infoList;
        try {
            infoList = launcherApps.getActivityList(packageName, userKey.user);
        } catch (Exception e) {
            e.printStackTrace();
            infoList = null;
        }
        // When there are no activities, the result is an immutable empty list, so callers must not
        // add to it. Null entries from the platform list are skipped.
        if (infoList != null && infoList.size() != 0) {
            ArrayList activities = new ArrayList(infoList.size());
            for (LauncherActivityInfo info : infoList) {
                if (info != null) {
                    activities.add(new LauncherAppInfo(info));
                }
            }
            return activities;
        }
        return Collections.emptyList();
    }

}
