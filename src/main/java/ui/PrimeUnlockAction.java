package ui;

import com.welrovan.theme.store.WallpaperSetActivity;


/** The set-wallpaper screen's crop button behind the Prime gate: once granted, the cropper opens. */
public final class PrimeUnlockAction implements PrimeAction {
    public final WallpaperSetActivity activity;

    public PrimeUnlockAction(WallpaperSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.openCropper();
    }
}
