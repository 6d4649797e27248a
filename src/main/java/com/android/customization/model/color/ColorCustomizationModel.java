package com.android.customization.model.color;

import android.content.ContentResolver;
import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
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
public class ColorCustomizationModel {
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
}
