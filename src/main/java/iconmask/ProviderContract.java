/*
 * Holds a NameProvider and the Context, and offers static parsers that turn stored JSON into icon
 * stroke and icon mask options. Stroke JSON goes through Gson, while mask JSON is read field by
 * field and resolved to a drawable resource in the app's package.
 */
package iconmask;

import android.content.Context;
import android.text.TextUtils;

import com.android.customization.model.mask.IconMaskOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.iconrender.NameProvider;

public final class ProviderContract {

    public final NameProvider settings;
    public final Context context;

    public ProviderContract(Context context, int variant) {
        // Both variants build the same state.
        switch (variant) {
            case 1:
                new ArrayList<>();
                settings = new NameProvider(context);
                this.context = context;
                return;
            default:
                new ArrayList<>();
                settings = new NameProvider(context);
                this.context = context;
                return;
        }
    }

    public static IconStrokeOption parseIconStroke(String json) {
        IconStrokeOption style;
        // Any exception from Gson yields a default IconStrokeOption instead of propagating.
        try {
            style = new Gson().fromJson(json, IconStrokeOption.class);
        } catch (Exception e) {
            style = new IconStrokeOption();
        }

        return style;
    }

    public static IconMaskOption parseIconMask(Context context, String json) {
        try {
            JSONObject root = new JSONObject(json);
            // optString gives an empty string and optDouble gives NaN for missing keys, so an
            // absent scale or offset becomes NaN.
            String drawableName = root.optString("mask_name");
            float scale = (float) root.optDouble("mask_scale");
            float offsetX = (float) root.optDouble("mask_offsetX");
            float offsetY = (float) root.optDouble("mask_offsetY");

            String packageName = context.getPackageName();
            int id = context.getResources().getIdentifier(drawableName, "drawable", packageName);

            // getIdentifier returns 0 for an unknown name, so "none", empty and unresolvable names
            // all mean no mask, while a name such as "icon_mask_bird" resolves and is kept.
            if (TextUtils.equals("none", drawableName) || TextUtils.isEmpty(drawableName) || id == 0) {
                return null;
            }

            // The drawable name serves as both the option's title and its key.
            IconMaskOption mask = new IconMaskOption(drawableName, id, drawableName);
            mask.scale = scale;
            mask.offsetX = offsetX;
            mask.offsetY = offsetY;

            return mask;
        } catch (JSONException e) {
            // No-op
        }

        return null;
    }
}
