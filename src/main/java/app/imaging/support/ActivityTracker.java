package app.imaging.support;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import androidx.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import model.WallpaperData;

/**
 * The store's wallpaper files: wallpaperDir holds the saved wallpapers (set by SimpleStoreActivity
 * under the store's folder), cacheDir is that store folder, whose "Cache/" folder holds the
 * thumbnails and downloaded previews that saveBitmap writes.
 */
public class ActivityTracker {
    private static final String TAG = "ActivityTracker";
    private static final String FAVORITES_KEY = "pref_favorite_wallpaper_data";

    public static String wallpaperDir;
    public static String cacheDir;
    /** The store screens' in-memory cache; the store activity empties it when it goes. */
    public static final ArrayList<Object> cacheList = new ArrayList<>();

    /** Takes the store folder from the wallpaper folder and makes both folders. */
    public static void init() {
        if (wallpaperDir == null) {
            return;
        }
        File wallpapers = new File(wallpaperDir);
        if (cacheDir == null) {
            cacheDir = wallpapers.getParent() + "/";
        }
        wallpapers.mkdirs();
        new File(cacheDir + "Cache/").mkdirs();
    }

    /** The paths of the wallpapers saved in wallpaperDir. */
    public static ArrayList<String> getLocalWallpapers() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = wallpaperDir == null ? null : new File(wallpaperDir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getPath());
                }
            }
        }
        return paths;
    }

    /**
     * The favourite wallpapers are kept in the default preferences under "pref_favorite_wallpaper_data", as a catalogue
     * {"wallpapers": [{name, url, thumb_url, category_name, like}]}; adding or removing one (by name) tells the Mine pages
     * through "action_favorite_data_change".
     */
    public static void addFavorite(Context context, WallpaperData data) {
        saveFavorite(context, data, true);
    }

    public static void removeFavorite(Context context, WallpaperData data) {
        saveFavorite(context, data, false);
    }

    /** The favourite wallpapers, as addFavorite kept them. */
    public static ArrayList<WallpaperData> getFavorites(Context context) {
        return parseWallpapers(PreferenceManager.getDefaultSharedPreferences(context).getString(FAVORITES_KEY, "{}"));
    }

    private static void saveFavorite(Context context, WallpaperData data, boolean add) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        JSONArray kept = new JSONArray();
        try {
            JSONArray items = new JSONObject(prefs.getString(FAVORITES_KEY, "{}")).optJSONArray("wallpapers");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (!item.optString("name").equals(data.name)) {
                    kept.put(item);
                }
            }
            if (add) {
                kept.put(new JSONObject().put("name", data.name).put("url", data.url).put("thumb_url", data.thumbUrl)
                        .put("category_name", data.category).put("like", data.likeNum));
            }
            prefs.edit().putString(FAVORITES_KEY, new JSONObject().put("wallpapers", kept).toString()).apply();
        } catch (JSONException e) {
            Log.w(TAG, "favourite wallpapers don't parse", e);
            return;
        }
        Intent changed = new Intent("action_favorite_data_change");
        changed.setPackage(context.getPackageName());
        context.sendBroadcast(changed);
    }

    /** Writes bitmap as a PNG named name in the cache folder; an existing file stays unless replace. */
    public static void saveBitmap(String name, Bitmap bitmap, boolean replace) {
        if (bitmap == null) {
            return;
        }
        init();
        File file = new File(cacheDir + "Cache/", name);
        if (file.exists() && !replace) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w(TAG, "can't save " + file, e);
        }
    }

    /**
     * Opens uri for reading: an http(s) address through an HttpURLConnection (second, for the caller
     * to disconnect), anything else through the content resolver. The stream is null when it can't
     * be opened.
     */
    public static Pair<InputStream, HttpURLConnection> openStream(Context context, Uri uri) {
        HttpURLConnection connection = null;
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                return new Pair<>(connection.getInputStream(), connection);
            }
            return new Pair<>(context.getContentResolver().openInputStream(uri), null);
        } catch (IOException e) {
            Log.w(TAG, "can't open " + uri, e);
            return new Pair<>(null, connection);
        }
    }

    /** The wallpaper store's catalogue as last fetched and parsed (WpaperConfigService); the detail pages page through it. */
    public static final ArrayList<model.WallpaperData> wallpaperList = new ArrayList<>();

    /** The wallpaper store's catalogue as last fetched (WpaperConfigService), or null before it is in. */
    public static String getWallpaperJson() {
        return com.welrovan.theme.store.config.WpaperConfigService.getConfig();
    }

    /**
     * The wallpapers of a catalogue {"wallpapers": [{name, url, thumb_url, category_name, category_id,
     * visible (1 or 0, shown when left out), prime_tag (1 = Prime), like, recommend (1 = suggested in the toolbox),
 * tags: [names]}]}; entries without a url are
     * skipped, and a catalogue that doesn't parse gives none.
     */
    public static ArrayList<model.WallpaperData> parseWallpapers(String json) {
        ArrayList<model.WallpaperData> wallpapers = new ArrayList<>();
        try {
            org.json.JSONArray items = new org.json.JSONObject(json).getJSONArray("wallpapers");
            for (int i = 0; i < items.length(); i++) {
                org.json.JSONObject item = items.getJSONObject(i);
                model.WallpaperData data = new model.WallpaperData();
                data.url = item.optString("url", null);
                if (data.url == null) {
                    continue;
                }
                data.name = item.optString("name");
                data.thumbUrl = item.optString("thumb_url", data.url);
                data.category = item.optString("category_name");
                data.categoryId = item.optInt("category_id");
                data.visible = item.optInt("visible", 1) == 1;
                data.isPrime = item.optInt("prime_tag") == 1;
                data.likeNum = item.optInt("like");
                data.recommended = item.optInt("recommend") == 1;
                org.json.JSONArray tags = item.optJSONArray("tags");
                for (int t = 0; tags != null && t < tags.length(); t++) {
                    data.tags.add(tags.getString(t));
                }
                wallpapers.add(data);
            }
        } catch (org.json.JSONException e) {
            Log.w(TAG, "wallpaper catalogue does not parse", e);
        }
        return wallpapers;
    }

    /**
     * A like (+1) or an unlike (-1) of a store wallpaper, posted to the vote server off the main
     * thread as ThemeUtils posts the theme votes; a failed post is only logged.
     */
    public static void voteUp(Context context, WallpaperData data) {
        vote(data, "1");
    }

    public static void voteDown(Context context, WallpaperData data) {
        vote(data, "-1");
    }

    private static void vote(WallpaperData data, String vote) {
        android.os.Bundle params = new android.os.Bundle();
        params.putString("product", "Wallpapers");
        params.putString("class", "wallpaper");
        params.putString("name", data.name);
        params.putString("vote", vote);
        app.flags.TaskExecutor.execute(() -> {
            try {
                com.bumptech.glide.g.n("https://votes.example/vote.php", params);
            } catch (IOException e) {
                Log.w(TAG, "vote not sent", e);
            }
        });
    }
}
