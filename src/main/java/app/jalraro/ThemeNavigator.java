package app.jalraro;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import com.tortadex.image3dmesh.Image3dMeshItem;
import com.tortadex.wallpaper.WallpaperItem;

import app.imaging.support.ActivityTracker;
import app.controlcenter.toggles.ToggleControl;
import app.quicksettings.AirplaneRotationToggle;
import app.quicksettings.AutoSyncToggle;
import app.quicksettings.BluetoothLocationToggle;
import app.quicksettings.BrightnessTimeoutToggle;
import app.quicksettings.DataRingerToggle;
import toggle.QuickToggle;

/**
 * Base of the certificate chain cleaners: turns the chain a peer sent into the chain that ends
 * at a trusted root.
 */
public abstract class ThemeNavigator {
    private static final String FAVORITE_LIVE_WALLPAPERS_KEY = "pref_favorite_live_wallpaper_data";

    public abstract List parseCachedList(String hostname, List chain) throws SSLPeerUnverifiedException;

    /**
     * The switch widget's toggle for one entry of its switch order (WallpaperUtils2.loadSwitchOrder
     * names); null for a name it doesn't know.
     */
    public static QuickToggle createSettingsItem(Activity activity, String name) {
        switch (name) {
            case "Wifi":
                return new ToggleControl(activity, 0);
            case "Data":
                return new DataRingerToggle(activity, 0);
            case "Sound":
                return new DataRingerToggle(activity, 1);
            case "Brightness":
                return new BrightnessTimeoutToggle(activity, 0);
            case "AirPlane":
                return new AirplaneRotationToggle(activity, 0);
            case "Bluetooth":
                return new BluetoothLocationToggle(activity, 0);
            case "Tiltlock":
                return new AirplaneRotationToggle(activity, 1);
            case "FlashLight":
                return new ToggleControl(activity, 1);
            case "GPS":
                return new BluetoothLocationToggle(activity, 1);
            case "ScreenTimeout":
                return new BrightnessTimeoutToggle(activity, 1);
            case "Autosync":
                return new AutoSyncToggle(activity);
            default:
                return null;
        }
    }

    /** Whether the live wallpaper's items hold a 3D image mesh layer (EffectSceneRenderer then keeps the frame uncleared). */
    public static boolean hasImage3dMesh(ArrayList items) {
        if (items != null) {
            for (Object item : items) {
                if (item instanceof Image3dMeshItem) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the theme store's search screen on the given tab ("theme", or "wallpaper" for wallpapers). */
    public static void startSearch(Activity activity, String tab) {
        Intent intent = new Intent().setComponent(new ComponentName(activity, "com.welrovan.theme.store.ThemeSearchMainActivity"));
        activity.startActivity(intent.putExtra("tab", tab));
    }

    /** The local thumbnail of a live wallpaper: a file named after it in the store's "Cache/" folder (ActivityTracker's). */
    public static String getThumbPath(Context context, String name) {
        ActivityTracker.init();
        String dir = ActivityTracker.cacheDir != null ? ActivityTracker.cacheDir : context.getCacheDir().getPath() + "/";
        return dir + "Cache/" + name;
    }

    /**
     * The favourite live wallpapers are kept in the default preferences under "pref_favorite_live_wallpaper_data", as a
     * JSON array of {name, image_url, thumb_path, like}, one entry per name.
     */
    public static void saveFavoriteWallpaper(Context context, WallpaperItem item) {
        saveFavorite(context, item, true);
    }

    public static void removeFavoriteWallpaper(Context context, WallpaperItem item) {
        saveFavorite(context, item, false);
    }

    private static void saveFavorite(Context context, WallpaperItem item, boolean add) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        JSONArray kept = new JSONArray();
        try {
            JSONArray items = new JSONArray(prefs.getString(FAVORITE_LIVE_WALLPAPERS_KEY, "[]"));
            for (int i = 0; i < items.length(); i++) {
                JSONObject entry = items.getJSONObject(i);
                if (!entry.optString("name").equals(item.name)) {
                    kept.put(entry);
                }
            }
            if (add) {
                kept.put(new JSONObject().put("name", item.name).put("image_url", item.imageUrl)
                        .put("thumb_path", item.thumbPath).put("like", item.likeCount));
            }
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString(FAVORITE_LIVE_WALLPAPERS_KEY, kept.toString()).apply();
    }
}
