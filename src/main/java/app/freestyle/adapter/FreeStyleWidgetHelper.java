package app.freestyle.adapter;

import android.content.Context;
import android.content.SharedPreferences;

/** What is kept for a free-style widget (kind 8091) outside its view. */
public final class FreeStyleWidgetHelper {
    private static final String PREFS = "free_style_share_pre";

    private FreeStyleWidgetHelper() {
    }

    /**
     * Forgets a deleted free-style widget: every setting saved under its id in "free_style_share_pre" (its apps, item
     * layout, pattern, sizes, columns and rows, title switch, config) goes.
     */
    public static void deleteWidget(Context context, int widgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
        String prefix = widgetId + "free_style_";
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
