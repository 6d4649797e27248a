package com.android.customization.model.color;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.veldedor.launcher.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import option.CustomizationManager;
import option.CustomizationOption;
import theme.ThemeStyle;

/**
 * One colour choice of the colour section (a wallpaper/preset tile, a custom pack or the "None" option):
 * its overlay packages, style and index, written to the colour config by TaskRunnable2 and found active
 * again by matching the stored config's source, style and index.
 */
public class ColorOptionData implements CustomizationOption {
    public final String title;
    public final HashMap<String, String> packages;
    public final boolean isDefault;
    public final ThemeStyle style;
    public final int index;
    public final int[] mPreviewColorIds = {R.id.color_preview_0, R.id.color_preview_1, R.id.color_preview_2};

    public ColorOptionData(String title, HashMap<String, String> packages, boolean isDefault, ThemeStyle style, int index) {
        this.title = title;
        this.packages = packages;
        this.isDefault = isDefault;
        this.style = style;
        this.index = index;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.color_pack;
    }

    @Override
    public void bindThumbnailTile(View view) {
    }

    public String getSource() {
        return null;
    }

    public ThemeStyle getStyle() {
        return style;
    }

    public ColorPreviewInfo getPreviewInfo() {
        return null;
    }

    public CharSequence getContentDescription(Context context) {
        return title;
    }

    /** The overlay packages as JSON; the top-level config also carries the style. */
    public JSONObject getJsonPackages(boolean isTopLevel) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : packages.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            if (isTopLevel) {
                json.put("android.theme.customization.theme_style", String.valueOf(style));
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * Active when the stored colour config (the preview one while previewing) holds this source, style and index,
     * and themed icons are on: while they are off, "None" (ThemeColorOption) is the one in use, as ColorCustomOption
     * has it, whatever config an earlier colour left.
     */
    @Override
    public boolean isActive(CustomizationManager manager) {
        ColorCustomizationModel model = (ColorCustomizationModel) manager;
        if (!flags.FeatureFlags.getInstance(model.context).isEnabled()) {
            return false;
        }
        model.parseSettings(model.loadStoredSettings());
        for (ColorCustomizationModel.AppliedSetting setting : model.appliedSettings) {
            if (TextUtils.equals(setting.source, getSource()) && String.valueOf(style).equals(setting.style)
                    && String.valueOf(index).equals(setting.index)) {
                return true;
            }
        }
        return false;
    }
}
