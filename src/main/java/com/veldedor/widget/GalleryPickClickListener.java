/*
 * Click handler for the gallery widget with two modes: while no image has been chosen it opens the
 * system photo picker limited to images, and once one exists it opens that image in an external
 * viewer. The picker result comes back through the launcher's galleryPick registration, not
 * through this class.
 */
package com.veldedor.widget;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import app.widget2.GalleryWidget;

import java.io.File;

public final class GalleryPickClickListener implements View.OnClickListener {
    public final GalleryWidget galleryWidget;

    public GalleryPickClickListener(GalleryWidget galleryWidget) {
        this.galleryWidget = galleryWidget;
    }

    @Override
    public final void onClick(View arg0) {
        if (galleryWidget.imageUri == null) {
            // Recorded before the launch because the picked image arrives asynchronously on the
            // launcher's side, not in this method.
            galleryWidget.mLauncher
                    .osGalleryWidget = galleryWidget;
            ActivityResultLauncher<PickVisualMediaRequest> galleryPick = galleryWidget.mLauncher.galleryPick;
            // If galleryPick is null, the click only records the widget and nothing is launched.
            if (galleryPick != null) {
                galleryPick.launch(new PickVisualMediaRequest.Builder().setMediaType
                        (ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            }
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            Uri uri = galleryWidget.imageUri;
            // A non-empty imagePath takes precedence: the file is turned into a content URI under
            // the app's FileProvider authority; otherwise the stored imageUri is used unchanged.
            if (!TextUtils.isEmpty(galleryWidget.imagePath)) {
                uri = FileProvider.getUriForFile(galleryWidget.mLauncher, "com.veldedor.launcher.fileprovider", new File(
                        galleryWidget.imagePath));
            }
            i.setDataAndType(uri, "image/*");
            // Gives the receiving viewer temporary read access to the URI.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                galleryWidget.mLauncher.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
