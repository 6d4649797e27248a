package app.freestyle.adapter;

import android.content.Context;

/** The free-style widget's item layout (JSON), kept beside its other settings under the widget id. */
public final class FreeStylePrefs {
    private static final String PREFS = "free_style_share_pre";

    private FreeStylePrefs() {
    }

    public static void saveItemBean(Context context, int widgetId, String json) {
        context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit()
                .putString(widgetId + "free_style_item_bean", json).apply();
    }
}
