/*
 * Glide target that shows a loaded wallpaper in its ImageView and, for the first page only, passes
 * the decoded bitmap and the pager container on to extra work run through WallpaperUtils2 with no
 * callback.
 */
package app.wallpaper3;

import app.dispatch.DispatchRunnable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.android.wallpaper.module.WallpaperUtils2;

public final class WallpaperImageTarget extends DrawableImageViewTarget {
    public final WallpaperPreviewPagerAdapter adapter;
    public final ViewGroup container;
    public final int position;

    public WallpaperImageTarget(WallpaperPreviewPagerAdapter wallpaperPreviewPagerAdapter, ImageView imageView, int i, ViewGroup viewGroup) {
        super(imageView);
        this.adapter = wallpaperPreviewPagerAdapter;
        this.position = i;
        this.container = viewGroup;
    }

    @Override
    protected final void setResource(Drawable drawable) {
        super.setResource(drawable);
        // Null or non-bitmap drawables, and every other position, only get the default display.
        if (this.position == 0 && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            WallpaperUtils2.runAsyncWithCallback(new DispatchRunnable(this, bitmap, 5, this.container), null);
        }
    }

    /**
     * Casts its argument, so anything that is neither a Drawable nor null throws
     * ClassCastException.
     */
    public final void a(Object obj) {
        setResource((Drawable) obj);
    }
}
