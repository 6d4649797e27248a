package app.wallpaper2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.bitmap.ShapeHelper;

import com.android.billingclient.api.b_2;
import com.android.wallpaper.module.a0_2;
import com.android.wallpaper.module.a_2;
import com.android.wallpaper.module.WallpaperUtils2;
import com.android.wallpaper.module.p_2;

/**
 * Helper class that reads the stored home wallpaper details from the wallpaper preferences.
 */
public final class HomeWallpaperHelper extends ShapeHelper {
    public final Context context;
    public final b_2 prefs;
    public final p_2 wallpaperPrefs;

    public HomeWallpaperHelper(final Context context) {
        super(2);
        this.context = context;
        // The module from WallpaperUtils2.getInstance() must also be an a_2, or the cast for o() throws
        // ClassCastException.
        final a0_2 module = WallpaperUtils2.getInstance();
        prefs = module.d(context);
        wallpaperPrefs = ((a_2) module).o();
    }

    @Override
    public final void reset() {
        // getClass() here only has an effect by throwing when wallpaperPrefs is null.
        wallpaperPrefs.getClass();
        final b_2 preferences = prefs;
        ((SharedPreferences) preferences.a).getString("home_wallpaper_collection_id", null);
        // The service name is read only when the remote id is null or empty.
        if (TextUtils.isEmpty(((SharedPreferences) preferences.b).getString("home_wallpaper_remote_id", null))) {
            ((SharedPreferences) preferences.b).getString("home_wallpaper_service_name", null);
        }
    }
}
