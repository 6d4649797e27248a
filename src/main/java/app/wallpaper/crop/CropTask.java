package app.wallpaper.crop;

import android.graphics.RectF;
import android.view.View;

import app.render.RenderOptions;
import app.wallpaper.source.BaseCropTask;
import app.wallpaper.source.WallpaperSource;

import com.android.wallpaperpicker.WallpaperCropActivity;

public final class CropTask extends BaseCropTask {

    public final WallpaperCropActivity cropActivity;

    /**
     * cropActivity is the activity whose loadingView is shown. activity goes to the base task and may be the
     * same instance.
     */
    public CropTask(WallpaperCropActivity cropActivity, final WallpaperSource source,
                    final WallpaperCropActivity activity, final RectF cropBounds, final int outWidth,
                    final int outHeight, final int checkRotate, final RenderOptions settings) {
        super(source, activity, cropBounds, outWidth, outHeight, checkRotate, settings);
        this.cropActivity = cropActivity;
    }

    @Override
    public final void onPreExecute() {
        cropActivity.loadingView.setVisibility(View.VISIBLE);
    }
}
