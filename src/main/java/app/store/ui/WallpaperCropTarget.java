/*
 * A Glide target that receives the wallpaper image for the cropper, checks the matching ratio
 * button and shows the bitmap in the crop view. Results that are not a BitmapDrawable, or that
 * have no bitmap, are ignored.
 */
package app.store.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

import com.welrovan.theme.store.WallpaperCropperActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class WallpaperCropTarget extends CustomTarget<Object> {
    public final WallpaperCropperActivity activity;

    public WallpaperCropTarget(WallpaperCropperActivity wallpaperCropperActivity) {
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj, Transition<? super Object> transition) {
        Drawable drawable = (Drawable) obj;
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                float width = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
                WallpaperCropperActivity wallpaperCropperActivity = this.activity;
                // Images whose width-to-height ratio is below 0.667 get the single-screen option;
                // 1080 x 1920 gives 0.5625. Wider images get double-screen; 1920 x 1080 gives
                // about 1.78.
                RadioButton radioButton = width < 0.667f ? wallpaperCropperActivity.singleScreenButton : wallpaperCropperActivity.doubleScreenButton;
                radioButton.setChecked(true);
                wallpaperCropperActivity.cropImageView.showPicture(bitmap);
            }
        }
    }
}
