package effects;

import android.content.Context;
import android.os.AsyncTask;

import app.events.EventCallback;
import app.wallpaper.category.CategoryItem;

import com.tortadex.wallpaper.WallpaperItem;
import com.welrovan.theme.store.config.ThemeConfigService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads the store's live wallpapers and their categories (LiveWallpaperActivity) from the same store server as the
 * theme and wallpaper catalogues (the "store_server" setting), as /live_wallpapers.json:
 * {"wallpapers": [{name, image_url, like, badge (1 or 0), category (a category's name_en), score}],
 * "categories": [{key, name_en, name_zh, count}]}. When done it hands both lists to callback.updateLiveWallpapers;
 * offline or on a catalogue that doesn't parse, both are empty.
 */
public class EffectLoadTask extends AsyncTask<Void, Void, Void> {
    public final Context context;
    public EventCallback callback;
    public final ArrayList wallpapers = new ArrayList();
    public final ArrayList categories = new ArrayList();

    public EffectLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            parse(ThemeConfigService.fetch(ThemeConfigService.serverUrl(context) + "/live_wallpapers.json"),
                    wallpapers, categories);
        } catch (IOException e) {
            // Offline: the screen shows empty lists.
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (callback != null) {
            callback.updateLiveWallpapers(wallpapers, categories);
        }
    }

    /** Reads a catalogue into the two lists; entries without a name are skipped, a catalogue that doesn't parse adds none. */
    public static void parse(String json, ArrayList wallpapers, ArrayList categories) {
        ArrayList readWallpapers = new ArrayList();
        ArrayList readCategories = new ArrayList();
        try {
            JSONObject root = new JSONObject(json);
            JSONArray items = root.optJSONArray("wallpapers");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                WallpaperItem wallpaper = new WallpaperItem();
                wallpaper.name = item.optString("name", null);
                if (wallpaper.name == null) {
                    continue;
                }
                wallpaper.imageUrl = item.optString("image_url", null);
                wallpaper.likeCount = item.optInt("like");
                wallpaper.showBadge = item.optInt("badge") == 1;
                wallpaper.category = item.optString("category", null);
                wallpaper.score = (float) item.optDouble("score", 0);
                readWallpapers.add(wallpaper);
            }
            JSONArray groups = root.optJSONArray("categories");
            for (int i = 0; groups != null && i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                CategoryItem category = new CategoryItem();
                category.key = group.optString("key");
                category.nameEn = group.optString("name_en", category.key);
                category.nameZh = group.optString("name_zh", category.nameEn);
                category.count = group.optInt("count");
                readCategories.add(category);
            }
        } catch (JSONException e) {
            return;
        }
        wallpapers.addAll(readWallpapers);
        categories.addAll(readCategories);
    }
}
