package com.android.wallpaper.module;

import java.util.ArrayList;

/**
 * Holds who wants to hear that the wallpaper changed; WallpaperPersistTask reads its listeners once a wallpaper is set.
 */
public final class WallpaperChangedNotifier {
    public final ArrayList listeners = new ArrayList();
}
