/*
 * Click handler that opens a wallpaper preview. It reaches the picker activity's wallpaper worker
 * through the section controller, turns the worker's preview options on and sets their preview
 * flag from the constructor argument. It then asks the wallpaper to show its preview with those
 * options.
 */
package app.picker2;

import android.view.View;

import app.bitmap.ShapeHelper;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.picker.CustomizationPickerActivity;

import app.customization.settings.PreviewOptions;
import app.customization.settings.WallpaperWorker;

public final class ApplyWallpaperClickListener implements View.OnClickListener {
    public final ShapeHelper callback;

    public final boolean isPreview;

    public final WallpaperInfo wallpaperInfo;

    public final WallpaperSectionController sectionController;

    public ApplyWallpaperClickListener(WallpaperSectionController sectionController, WallpaperInfo wallpaperInfo, boolean isPreview, ShapeHelper callback) {
        this.sectionController = sectionController;
        this.wallpaperInfo = wallpaperInfo;
        this.isPreview = isPreview;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The controller's activity must be a CustomizationPickerActivity; any other type makes
        // this cast throw.
        WallpaperWorker wallpaperWorker = ((CustomizationPickerActivity) this.sectionController.activity).a;
        PreviewOptions previewOptions = wallpaperWorker.previewOptions;
        // These options belong to the worker, so the values set here stay on it after the click.
        previewOptions.enabled = true;
        previewOptions.preview = this.isPreview;
        wallpaperInfo.showPreview(wallpaperWorker.activity, previewOptions, 2);
        this.callback.getClass();
    }
}
