package com.tortadex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A layer of the DIY editor whose settings are saved in the wallpaper's config: its speed and whether
 * the user may adjust it (the effect settings sheet sets both). Subclasses add their own keys.
 */
public class BaseConfigItem extends JalraRoItem {
    public int speed;
    public boolean adjustable;

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("key", key);
            object.put("speed", speed);
            object.put("adjustable", adjustable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void readConfig(JSONObject object) {
        key = object.optString("key", key);
        speed = object.optInt("speed", speed);
        adjustable = object.optBoolean("adjustable", adjustable);
    }

    /** What the effect settings sheet edits (the layer's scale, rotation angle in degrees, its shift on the x, y and z axes, -1 to 1) and its opacity. */
    public float scale = 1.0f;
    public float angle;
    public float xValue;
    public float yValue;
    public float zValue;
    public float alpha = 1.0f;
}
