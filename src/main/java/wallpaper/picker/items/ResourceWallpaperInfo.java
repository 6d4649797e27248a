/*
 * Picker tile for a wallpaper stored as an app resource, named by a Resources object and a
 * resource id, with its drawable passed to the WallpaperInfo base. It allows preview and crop.
 * apply disables the set button and shows the resource in the activity through a TileState with an
 * ImageCallback. preview opens the wallpaper target dialog with a render task for the resource.
 */
package wallpaper.picker.items;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.imaging.ResourceImageSource;
import app.imaging.WallpaperRenderTask;
import app.render.TileRenderer;
import app.scale.ScaleOptions;
import app.tiles.TileState;

import com.android.billingclient.api.k0_2;
import com.android.photos.views.TiledImageView;
import com.android.wallpaper.module.WallpaperUtils2;
import com.android.wallpaperpicker.WallpaperPickerActivity;

public final class ResourceWallpaperInfo extends WallpaperInfo {
    public final Resources mResources;
    public final int mResId;

    public ResourceWallpaperInfo(Resources res, int resId, Drawable drawable) {
        super(drawable);
        mResources = res;
        mResId = resId;
    }

    @Override
    public boolean supportsPreview() {
        return true;
    }

    @Override
    public boolean supportsCrop() {
        return true;
    }

    @Override
    public void apply(WallpaperPickerActivity activity) {
        activity.setWallpaperButtonEnabled(false);
        TileState tileState = new TileState(new ResourceImageSource(mResources, mResId), activity);
        ImageCallback callback = new ImageCallback(activity);
        activity.showPicture(tileState, false,
                false, callback, new k0_2(8, tileState, activity));
    }

    @Override
    public void preview(WallpaperPickerActivity activity) {
        // A fresh source for the render task, separate from the one already in the crop view.
        com.bumptech.glide.d source = new ResourceImageSource(mResources, mResId);
        TiledImageView cropView = activity.cropView;
        TileRenderer renderer = cropView.e;
        // The size comes from the crop view's renderer, not from source, so the crop rect fits
        // this resource only while the crop view is showing it.
        Point imageSize = new Point(renderer.source.getImageWidth(), renderer.source.getImageHeight());
        Point defaultSize = com.bumptech.glide.e_2.m(activity.getResources(), activity.getWindowManager());
        RectF cropRect = com.bumptech.glide.f.l(imageSize.x, imageSize.y, defaultSize.x, defaultSize.y, false);
        ScaleOptions options = new ScaleOptions(activity, new Point(0, 0), true);
        WallpaperUtils2.showWallpaperTargetDialog(activity, new WallpaperRenderTask(source, activity, cropRect, source.getExifOrientation(activity),
                defaultSize.x, defaultSize.y, options), activity.cancelListener);
    }
}
