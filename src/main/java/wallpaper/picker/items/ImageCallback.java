package wallpaper.picker.items;

import com.android.wallpaperpicker.WallpaperPickerActivity;

/** Runs once a tile's preview shows in the crop view: the set button follows the selected tile. */
public final class ImageCallback implements Runnable {
    public final WallpaperPickerActivity activity;

    public ImageCallback(WallpaperPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateSelectionState(true);
    }
}
