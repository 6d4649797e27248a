/*
 * Reads and writes each free-style widget's app list as one string: loadApps splits it back into
 * FreeStyleAppInfo entries numbered by position, and saveApps joins the entries' component names.
 */
package storage;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.veldedor.widget.freestyle.util.FreeStyleAppInfo;

import java.util.ArrayList;

/**
 * The apps of each free-style widget, kept in the "free_style_share_pre" preferences beside its other
 * settings, under the widget id: flattened component names in position order, joined by ';'.
 */
public final class FreeStyleAppStore {
    private static final String PREFS = "free_style_share_pre";

    private FreeStyleAppStore() {
    }

    public static ArrayList loadApps(Context context, int appWidgetId) {
        ArrayList apps = new ArrayList();
        // The key puts the widget id first, e.g. widget 12 uses "12free_style_apps"; a missing key
        // reads as empty.
        String saved = context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS)
                .getString(appWidgetId + "free_style_apps", "");
        if (TextUtils.isEmpty(saved))
            return apps;
        for (String flat : saved.split(";")) {
            ComponentName name = ComponentName.unflattenFromString(flat);
            // Unparseable entries are dropped and positions come from the list size, so they stay
            // contiguous: "a/.A;junk;b/.B" gives positions 0 and 1.
            if (name != null)
                apps.add(new FreeStyleAppInfo(name, apps.size()));
        }
        return apps;
    }

    public static void saveApps(Context context, int appWidgetId, ArrayList apps) {
        StringBuilder saved = new StringBuilder();
        for (Object app : apps) {
            // The separator goes before every entry but the first, so no trailing ';' is stored.
            if (saved.length() > 0)
                saved.append(';');
            saved.append(((FreeStyleAppInfo) app).componentName.flattenToString());
        }
        context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit()
                .putString(appWidgetId + "free_style_apps", saved.toString()).apply();
    }
}
