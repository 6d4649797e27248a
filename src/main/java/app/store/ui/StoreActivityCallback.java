/*
 * Serves three callback roles for the activity it holds, each casting it to the type that role
 * expects. onFinished flags a pending crop on the wallpaper set screen. onActivityResult passes a
 * picked image Uri to the wallpaper picker. onComplete switches the mine tab screen to its
 * wallpaper tab.
 */
package app.store.ui;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.RippleView;
import com.welrovan.theme.store.WallpaperSetActivity;

public final class StoreActivityCallback implements RippleCompleteListener, OnFinishedCallback, ActivityResultCallback {
    public final Activity activity;

    public StoreActivityCallback(Activity activity) {
        this.activity = activity;
    }

    public void onFinished() {
        ((WallpaperSetActivity) this.activity).pendingCrop = true;
    }

    public void onActivityResult(Object obj) {
        Uri uri = (Uri) obj;
        // A null result is ignored, so no image is handed on.
        if (uri != null) {
            int i = WallpaperPickerActivity.PICK_IMAGE_REQUEST;
            ((WallpaperPickerActivity) this.activity).onImagePicked(uri, false);
        }
    }

    public void onComplete(RippleView rippleView) {
        MineTabActivity mineTabActivity = (MineTabActivity) this.activity;
        mineTabActivity.selectTab(mineTabActivity.tabs.indexOf(mineTabActivity.wallpaperView));
    }
}
