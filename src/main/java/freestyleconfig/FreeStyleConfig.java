package freestyleconfig;

import android.content.Context;

/** Keeps the whole style config (JSON) of a compose widget that holds a free-style layer, under its widget id. */
public final class FreeStyleConfig {
    private static final String PREFS = "free_style_share_pre";

    private FreeStyleConfig() {
    }

    public static void save(Context context, int widgetId, String json) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(widgetId + "free_style_config", json).apply();
    }
}
