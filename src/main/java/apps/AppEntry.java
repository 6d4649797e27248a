package apps;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.UserHandle;

import java.util.ArrayList;

/**
 * One launchable app as the app pickers list it (SelectAppsActivity, ChoseAppsActivity, the free
 * style adapter). {@link #allApps} is the shared list the pickers copy; LoadAppsTask fills it.
 */
public class AppEntry {
    /** Every launchable app, filled by LoadAppsTask; readers copy it while holding its monitor. */
    public static ArrayList<AppEntry> allApps = new ArrayList<>();

    public ComponentName componentName;
    public ApplicationInfo appInfo;
    public UserHandle user;
    public String title;
    public Intent intent;
    public String packageName;
    public Bitmap icon;
    /** Whether the user picked this app in the picker that shows it. */
    public boolean selected;
}
