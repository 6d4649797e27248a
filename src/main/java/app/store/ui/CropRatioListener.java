/*
 * Resizes the wallpaper cropper's frame whenever the user picks the single-screen or double-screen
 * ratio option.
 */
package app.store.ui;

import android.widget.RadioGroup;

import com.bumptech.glide.e_2;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.veldedor.launcher.R;

public final class CropRatioListener implements RadioGroup.OnCheckedChangeListener {
    public final WallpaperCropperActivity activity;

    public CropRatioListener(WallpaperCropperActivity wallpaperCropperActivity) {
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // If e_2.d or e_2.c is not positive, e_2.C is called with the activity. If either is still
        // not positive, the change is ignored, so the frame is never given a zero or negative
        // size.
        if (e_2.d <= 0 || e_2.c <= 0) {
            e_2.C(this.activity);
            if (e_2.d <= 0 || e_2.c <= 0) {
                return;
            }
        }
        if (checkedId == R.id.crop_single_screen) {
            this.activity.cropImageView.setFrameShape(e_2.d, e_2.c);
        } else if (checkedId == R.id.crop_double_screen) {
            this.activity.cropImageView.setFrameShape(e_2.d * 2, e_2.c);
        }
    }
}
