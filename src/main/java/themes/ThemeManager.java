package themes;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import custom.CustomTheme;

/**
 * The custom theme editor's themes: its provider keeps the custom themes the user saved
 * (SharedPreferences "custom_themes", one JSON list) and the one applied last.
 */
public class ThemeManager {
    public final Provider provider;

    public ThemeManager(Context context) {
        provider = new Provider(context.getApplicationContext());
    }

    /** The saved custom themes, read once when the manager is made and written on each save. */
    public static class Provider {
        public final SharedPreferences prefs;
        public ArrayList<CustomTheme> customThemes;

        public Provider(Context context) {
            prefs = context.getSharedPreferences("custom_themes", Context.MODE_PRIVATE);
            customThemes = read(prefs.getString("themes", "[]"));
        }

        /** Keeps the theme (replacing a saved one of the same title) and marks it applied. */
        public void saveCustomTheme(CustomTheme theme) {
            for (int i = customThemes.size() - 1; i >= 0; i--) {
                if (customThemes.get(i).title.equals(theme.title)) {
                    customThemes.remove(i);
                }
            }
            customThemes.add(theme);
            JSONArray array = new JSONArray();
            for (CustomTheme item : customThemes) {
                array.put(write(item));
            }
            prefs.edit().putString("themes", array.toString()).putString("applied", theme.title).apply();
        }

        /** The saved theme of that title, or null. */
        public CustomTheme findByTitle(String title) {
            for (CustomTheme item : customThemes) {
                if (item.title.equals(title)) {
                    return item;
                }
            }
            return null;
        }

        static JSONObject write(CustomTheme theme) {
            JSONObject json = new JSONObject();
            try {
                json.put("base", theme.baseId == null ? "" : theme.baseId);
                json.put("title", theme.title);
                json.put("packages", new JSONObject((Map) theme.packages));
            } catch (JSONException ignored) {
            }
            return json;
        }

        static ArrayList<CustomTheme> read(String text) {
            ArrayList<CustomTheme> themes = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    CustomTheme.Builder builder = new CustomTheme.Builder();
                    builder.baseId = json.optString("base");
                    builder.title = json.optString("title");
                    JSONObject packages = json.optJSONObject("packages");
                    if (packages != null) {
                        for (Iterator<String> keys = packages.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            builder.packages.put(key, packages.getString(key));
                        }
                    }
                    themes.add(builder.build());
                }
            } catch (JSONException ignored) {
                // an unreadable list counts as no saved themes
            }
            return themes;
        }
    }
}
