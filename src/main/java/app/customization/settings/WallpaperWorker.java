package app.customization.settings;

import android.app.Activity;

/**
 * The customization picker's wallpaper work (CustomizationPickerActivity.a): the activity that opens a
 * wallpaper's preview and the preview options it opens it with.
 */
public final class WallpaperWorker {
    public final Activity activity;
    public final PreviewOptions previewOptions = new PreviewOptions();

    public WallpaperWorker(Activity activity) {
        this.activity = activity;
    }
}
