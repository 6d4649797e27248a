/*
 * Stores a user photo's file path and color filter as JSON config. toJson adds those keys to the
 * base item's JSON, and readConfig restores them.
 */
package com.tortadex.photo;

import android.graphics.Color;
import android.text.TextUtils;

import com.tortadex.BaseConfigItem;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoItem extends BaseConfigItem {
    public String filePath = "";
    public int colorFilter = Color.TRANSPARENT;

    @Override
    public final JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            object.put("file_path", filePath);
            object.put("built_in", false);
            // "%08X" writes the ARGB int as eight uppercase hex digits. Color.TRANSPARENT (0)
            // gives "#00000000", and opaque red gives "#FFFF0000", which Color.parseColor reads
            // back.
            object.put("color_filter", String.format("#%08X",colorFilter));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws JSONException, the trace is printed and the object is returned with
        // whatever keys were added before the failure.
        return object;
    }

    @Override
    public void readConfig(JSONObject object) {
        super.readConfig(object);
        // optString returns an empty string when the key is missing.
        filePath = object.optString("file_path");
        String color_str = object.optString("color_filter","#00000000");
        // A missing key falls back to transparent. A string that fails to parse keeps the previous
        // colorFilter.
        if(!TextUtils.isEmpty(color_str)) {
            try {
                colorFilter = Color.parseColor(color_str);
            } catch (Exception ignored) {

            }
        }
    }

    /** False for a photo the user picked; PhotoItem.toJson saves every photo as not built in. */
    public boolean isBuiltIn;
}
