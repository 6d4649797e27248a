package com.android.customization.model.color;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.android.billingclient.api.ProviderHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import flags.FeatureFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The colour section's process-wide model (instance, built once on the application context): the
 * colour config is read and written through the launcher's provider on executor, colours are
 * extracted on extractColors, and isPreview sends writes to the preview config instead of the
 * applied one (the section starts in preview). The cache of the current options is cleared whenever
 * the stored config changes.
 */
public class ColorCustomizationModel implements option.CustomizationManager {
    public static ColorCustomizationModel instance;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final ExecutorService extractColors = Executors.newSingleThreadExecutor();
    /** The overlay settings that a colour option's own packages replace. */
    public static final Set<String> excludedKeys = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "android.theme.customization.system_palette",
            "android.theme.customization.accent_color",
            "android.theme.customization.color_source",
            "android.theme.customization.theme_style")));

    public final Context context;
    public final Object colorRepository;
    public final ContentResolver contentResolver;
    public final HashMap<String, Object> optionCache = new HashMap<>();
    public boolean isPreview;

    public ColorCustomizationModel(Context context, ColorRepository colorRepository, ContentResolver contentResolver) {
        this.context = context;
        this.colorRepository = colorRepository;
        this.contentResolver = contentResolver;
    }

    /** The colour settings last read from the stored config, one per applied option. */
    public final ArrayList<AppliedSetting> appliedSettings = new ArrayList<>();

    /** One applied colour option as TaskRunnable2 writes it: its source, style, index and packages. */
    public static final class AppliedSetting {
        public String source;
        public String style;
        public String index;
        public final HashMap<String, String> packages = new HashMap<>();
    }

    /** The stored colour config (the preview one while previewing), or null when there is none. */
    public String loadStoredSettings() {
        ProviderHelper provider = FeatureFlags.getInstance(context).providerHelper;
        Cursor cursor = provider == null ? null
                : contentResolver.query(provider.buildUri(isPreview ? "color_cfg_preview" : "color_cfg"), null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Replaces appliedSettings by the settings of a stored config; an empty or broken config leaves none. */
    public void parseSettings(String json) {
        appliedSettings.clear();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray stored = new JSONArray(json);
            for (int i = 0; i < stored.length(); i++) {
                JSONObject object = stored.getJSONObject(i);
                AppliedSetting setting = new AppliedSetting();
                setting.source = object.optString("android.theme.customization.color_source", null);
                setting.style = object.optString("android.theme.customization.theme_style", null);
                setting.index = object.optString("android.theme.customization.color_index", null);
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    setting.packages.put(key, object.optString(key));
                }
                appliedSettings.add(setting);
            }
        } catch (JSONException ignored) {
        }
    }
}
