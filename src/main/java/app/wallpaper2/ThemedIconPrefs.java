/*
 * Preferences wrapper that reads the themed-icon setting from the SharedPreferences held in the
 * inherited a field.
 */
package app.wallpaper2;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.b_2;

public final class ThemedIconPrefs extends b_2 {

    public ThemedIconPrefs(final Context context, final int type) {
        super(context, type);
    }

    public final boolean isThemedIconEnabled() {
        final SharedPreferences preferences = (SharedPreferences) a;
        // Returns false when the key has never been stored.
        return preferences.getBoolean("themepicker_themed_icon_enabled", false);
    }
}
