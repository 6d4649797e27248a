/*
 * A Glide listener for the wallpaper-set preview that hides the activity's progress bar once the
 * image arrives.
 */
package app.store.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welrovan.theme.store.WallpaperSetActivity;
import android.view.View;

public final class WallpaperPreviewListener implements RequestListener<Drawable> {
    public final WallpaperSetActivity activity;

    public WallpaperPreviewListener(WallpaperSetActivity wallpaperSetActivity) {
        this.activity = wallpaperSetActivity;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.activity.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide still put the drawable into its target in the usual way.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failed load leaves the progress bar showing, and returning false lets Glide handle the
        // error in the usual way.
        return false;
    }
}
