/*
 * Click handler for the photo widget: when the helper check on the widget's photos passes, it
 * launches the launcher's image-only system picker; otherwise, if a photo path is stored, it opens
 * that file in an external viewer through the app's FileProvider. Unlike the gallery listener, the
 * widget is recorded as osPhotoWidget only when the picker launcher exists.
 */
package com.veldedor.widget;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import app.widget2.PhotoWidget;

import java.io.File;

public final class PhotoPickClickListener implements View.OnClickListener {
    public final PhotoWidget photoWidget;

    public PhotoPickClickListener(PhotoWidget photoWidget) {
        this.photoWidget = photoWidget;
    }

    @Override
    public final void onClick(View view) {
        if (com.bumptech.glide.d.isCollectionEmpty(photoWidget.photos)) {
            // When osPhotoPick is null, nothing is recorded or launched.
            ActivityResultLauncher<PickVisualMediaRequest> selector = photoWidget.mLauncher.osPhotoPick;
            if (selector != null) {
                photoWidget.mLauncher.osPhotoWidget = photoWidget;
                selector.launch(new PickVisualMediaRequest.Builder().setMediaType
                        (ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            }
        } else if (!TextUtils.isEmpty(photoWidget.photoPath)) {
            String path = photoWidget.photoPath;
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setDataAndType(FileProvider.getUriForFile(photoWidget.mLauncher, "com.veldedor.launcher.fileprovider", new File(path)), "image/*");
            // setFlags replaces all flags with the read grant alone, so the viewer can open the
            // content URI; exceptions from starting it are caught and dropped.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                photoWidget.mLauncher.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
