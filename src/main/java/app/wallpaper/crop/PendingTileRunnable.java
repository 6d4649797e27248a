package app.wallpaper.crop;

import com.android.wallpaperpicker.WallpaperCropActivity;

/**
 * Runnable which applies the given crop state if it is still the activity's current one,
 * and otherwise hands only its settings to the activity.
 */
public final class PendingTileRunnable implements Runnable {

    public final CropState tile;
    public final WallpaperCropActivity activity;
    public final boolean zoomToCurrentPos;

    public PendingTileRunnable(final WallpaperCropActivity activity, final CropState tile,
                        final boolean zoomToCurrentPos) {
        this.activity = activity;
        this.tile = tile;
        this.zoomToCurrentPos = zoomToCurrentPos;
    }

    @Override
    public final void run() {
        final WallpaperCropActivity cropActivity = activity;
        // Reference comparison. If currentLoad now holds another CropState, this tile is not applied
        // and only its settings are passed to discardStaleLoad().
        if (tile == cropActivity.currentLoad) {
            cropActivity.onPictureLoaded(tile, zoomToCurrentPos);
        } else {
            cropActivity.discardStaleLoad(tile.settings);
        }
    }
}
