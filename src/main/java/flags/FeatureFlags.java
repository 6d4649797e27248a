package flags;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.ProviderHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Themed icons for the picker: whether they are on (as last read from or written to the
 * customization provider's icon_themed), whether the picker's preview shows them, and the
 * provider, resolver and executor that the reads and writes use.
 */
public final class FeatureFlags {
    public static final String KEY_ENABLED = "themepicker_themed_icon_enabled";
    public static final String KEY_PREVIEW = "themepicker_themed_icon_enabled_preview";

    private static FeatureFlags instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ProviderHelper providerHelper;
    public final ContentResolver resolver;
    public final SharedPreferences preferences;

    private FeatureFlags(Context context) {
        this.providerHelper = new ProviderHelper(context);
        this.resolver = context.getContentResolver();
        this.preferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
    }

    public static synchronized FeatureFlags getInstance(Context context) {
        if (instance == null) {
            instance = new FeatureFlags(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isEnabled() {
        return preferences.getBoolean(KEY_ENABLED, false);
    }

    public boolean isPreviewEnabled() {
        return preferences.getBoolean(KEY_PREVIEW, false);
    }

    /** The preview's state is the picker's own; true once it is stored. */
    public boolean setPreviewEnabled(boolean enabled) {
        return preferences.edit().putBoolean(KEY_PREVIEW, enabled).commit();
    }
}
