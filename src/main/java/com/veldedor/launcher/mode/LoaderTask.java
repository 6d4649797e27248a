package com.veldedor.launcher.mode;

import android.graphics.Bitmap;

/**
 * The model loader's cache of the launcher's own shortcut icons (launcher settings, theme) that the
 * app library's suggestion folder shows; null until a loader has drawn them, and then the reader
 * draws its own (OSAppLibraryLayout).
 */
public final class LoaderTask {
    public static Bitmap sSettingBitmap;
    public static Bitmap sThemeBitmap;

    private LoaderTask() {
    }
}
