package ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welrovan.theme.store.WallpaperSetActivity;

/**
 * The set-wallpaper screen's full-size load: the loading bar goes when the picture is in (Glide then
 * shows it) or when it can't be had, with a toast.
 */
public final class ThumbnailLoadListener implements RequestListener<Drawable> {
    public final WallpaperSetActivity activity;

    public ThumbnailLoadListener(WallpaperSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, 2131952819, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }
}
