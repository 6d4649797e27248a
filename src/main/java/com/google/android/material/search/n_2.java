package com.google.android.material.search;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/** R8 outline of the app's calls to platform APIs of level 24 (the class only shares material's package). */
public final class n_2 {
    private n_2() {
    }

    /**
     * The lock screen's own wallpaper as a drawable; null when the lock screen shows the home
     * wallpaper or the file can't be read.
     */
    public static Drawable g(WallpaperManager wallpaperManager) {
        try (ParcelFileDescriptor fd = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_LOCK)) {
            if (fd == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor());
            return bitmap == null ? null : new BitmapDrawable(null, bitmap);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The EXIF data of an image stream. */
    public static ExifInterface h(InputStream stream) throws IOException {
        return new ExifInterface(stream);
    }
}
