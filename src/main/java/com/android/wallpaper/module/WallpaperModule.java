package com.android.wallpaper.module;

import android.content.Context;

import com.android.billingclient.api.b_2;

/**
 * The module WallpaperUtils2.getInstance() hands out: the a0_2 parts under the names the callers
 * use for them.
 */
public interface WallpaperModule extends a0_2 {
    /** The picker's preferences (d). */
    default b_2 getPreferences(Context context) {
        return d(context);
    }

    /** The home-wallpaper helper (e). */
    default Object getWallpaperHelper(Context context) {
        return e(context);
    }

    /** The factory of the picker's sections (b). */
    default e_2 getSectionControllerFactory() {
        return b();
    }
}
