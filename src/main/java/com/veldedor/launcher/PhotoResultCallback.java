/*
 * Takes the list of picked photos and hands it to the PhotoWidget waiting on
 * launcher.osPhotoWidget, then clears that field. A second result therefore reaches no widget
 * until the field is set again. The flow matches GalleryResultCallback, with a list in place of a
 * single Uri.
 */
package com.veldedor.launcher;

import android.graphics.drawable.BitmapDrawable;

import androidx.activity.result.ActivityResultCallback;

import app.widget2.PhotoWidget;

import java.util.List;
import java.util.Objects;

public final class PhotoResultCallback implements ActivityResultCallback {
    public final Launcher launcher;

    public PhotoResultCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The cast is unchecked, so a result that isn't a List throws ClassCastException here.
        List list = (List) result;
        BitmapDrawable sBackgroundIconBelow = Launcher.sBackgroundIconBelow;
        Launcher launcher = this.launcher;
        launcher.getClass();
        // The list reaches the widget only when com.bumptech.glide.d.isNotEmptyCollection(list) returns true.
        // Otherwise osPhotoWidget stays set.
        if (com.bumptech.glide.d.isNotEmptyCollection(list)) {
            Objects.toString(list);
            PhotoWidget osPhotoWidget = launcher.osPhotoWidget;
            if (osPhotoWidget != null) {
                osPhotoWidget.onPhotosPicked(list);
                launcher.osPhotoWidget = null;
            }
        }
    }
}
