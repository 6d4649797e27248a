package app.stroke;

import android.content.Context;

import iconmask.ProviderContract;

/**
 * Where the icon stroke setting is stored: the launcher's provider under icon_stroke_name, or
 * icon_stroke_name_preview while the picker shows a preview (preview). Started in preview, the
 * applied stroke is first copied to the preview entry (app.helpers.TaskRunnable kind 20).
 */
public final class IconStrokeSettings {
    private static IconStrokeSettings instance;

    public final ProviderContract provider;
    public boolean preview;

    private IconStrokeSettings(Context context) {
        this.provider = new ProviderContract(context, 0);
    }

    public static synchronized IconStrokeSettings getInstance(Context context) {
        if (instance == null) {
            instance = new IconStrokeSettings(context.getApplicationContext());
        }
        return instance;
    }
}
