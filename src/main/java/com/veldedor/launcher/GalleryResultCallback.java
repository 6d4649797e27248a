/*
 * Takes the image Uri picked from the gallery and hands it to the GalleryWidget that is waiting on
 * launcher.osGalleryWidget. A null Uri changes nothing. Otherwise the widget gets onImagePicked
 * and the field is cleared, so a later result reaches no widget until the field is set again.
 */
package com.veldedor.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import app.widget2.GalleryWidget;

public final class GalleryResultCallback implements ActivityResultCallback {
    public final Launcher launcher;

    public GalleryResultCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onActivityResult(Object result) {
        Uri uri = (Uri) result;
        BitmapDrawable sBackgroundIconBelow = Launcher.sBackgroundIconBelow;
        Launcher launcher = this.launcher;
        launcher.getClass();
        if (uri != null) {
            uri.toString();
            GalleryWidget osGalleryWidget = launcher.osGalleryWidget;
            if (osGalleryWidget != null) {
                osGalleryWidget.onImagePicked(uri);
                launcher.osGalleryWidget = null;
            }
        }
    }
}
