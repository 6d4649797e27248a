/*
 * Dialog cancel handler that makes the crop activity's hidden views visible again. It keeps only
 * the activity and looks the views up when the cancel happens.
 */
package app.wallpaper.crop;


import com.veldedor.launcher.R;
import android.content.DialogInterface;
import android.view.View;

import com.android.wallpaperpicker.WallpaperCropActivity;

public final class CropCancelListener implements DialogInterface.OnCancelListener {

    public final WallpaperCropActivity activity;

    public CropCancelListener(final WallpaperCropActivity context) {
        activity = context;
    }

    /**
     * The dialog argument is never read, so a call with null has the same effect.
     */
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        // Shows setWallpaperButton and the loading indicator again when the dialog is cancelled. Either one is
        // skipped when null.
        final WallpaperCropActivity cropActivity = activity;
        final View scrim = cropActivity.setWallpaperButton;
        if (scrim != null) {
            scrim.setVisibility(View.VISIBLE);
        }
        // The indicator is looked up by id on each cancel and may not be in the layout, hence the
        // null check.
        final View progress = cropActivity.findViewById(R.id.loading_indicator_cropimage);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }
}
