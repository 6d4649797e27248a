package app.recommend;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The recommended apps that DispatchRunnable3 kind 10 fetches at most every 12 hours: kept as
 * da_cache/recommend_data.json in the external cache, the file whose presence that task checks.
 */
public final class RecommendDataStore {
    private RecommendDataStore() {
    }

    /** The response as json (an array or an object), or null when it is not json. */
    public static String decodeResponse(Context context, String response) {
        if (response == null) {
            return null;
        }
        String trimmed = response.trim();
        try {
            return trimmed.startsWith("[") ? new JSONArray(trimmed).toString() : new JSONObject(trimmed).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** Writes the data to da_cache/recommend_data.json; null data or no external cache writes nothing. */
    public static void saveRecommendData(Context context, String data) {
        File dir = context.getExternalCacheDir();
        if (data == null || dir == null) {
            return;
        }
        File cacheDir = new File(dir, "da_cache");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, "recommend_data.json"))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
