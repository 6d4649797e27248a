package com.welrovan.theme.store.config;

import android.content.Context;
import android.content.Intent;

import app.imaging.support.ActivityTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The wallpaper store's catalogue ({"wallpapers": [...]}, parsed by ActivityTracker.parseWallpapers),
 * fetched from the same store server as the themes (ThemeConfigService's "store_server" setting).
 * When it is in, "com.welrovan.theme_WALLPAPER_ONLINE_ACTION" tells the wallpaper tabs to show it.
 */
public final class WpaperConfigService {
    static volatile String wallpaperConfig;

    private WpaperConfigService() {
    }

    /** The catalogue last fetched, or null before the first answer. */
    public static String getConfig() {
        return wallpaperConfig;
    }

    public static void start(Context context) {
        final Context app = context.getApplicationContext();
        final String server = ThemeConfigService.serverUrl(app);
        new Thread(() -> {
            try {
                String config = ThemeConfigService.fetch(server + "/wallpapers.json");
                new JSONObject(config).getJSONArray("wallpapers");
                java.util.ArrayList<model.WallpaperData> parsed = ActivityTracker.parseWallpapers(config);
                synchronized (ActivityTracker.wallpaperList) {
                    ActivityTracker.wallpaperList.clear();
                    ActivityTracker.wallpaperList.addAll(parsed);
                }
                wallpaperConfig = config;
                Intent loaded = new Intent("com.welrovan.theme_WALLPAPER_ONLINE_ACTION");
                loaded.setPackage(app.getPackageName());
                app.sendBroadcast(loaded);
            } catch (IOException | JSONException e) {
                // Offline, or an answer that holds no catalogue (a Wi-Fi sign-in page): the tabs keep what they have.
            }
        }, "WpaperConfigService").start();
    }
}
