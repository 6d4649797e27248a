package com.android.wallpaper.module;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.b_2;
import com.android.wallpaper.model.WallpaperInfo;

/**
 * What the wallpaper picker asks the app for (WallpaperApp answers): a the shared data manager,
 * b the section-controller factory, c the preview screen for a wallpaper, d the picker's
 * preferences, e the home-wallpaper helper (a ShapeHelper; typed Object while ShapeHelper waits
 * for the routers' cycle).
 */
public interface a0_2 {
    m_2 a(Context context);

    e_2 b();

    Fragment c(WallpaperInfo info, int mode, boolean viewAsHome, boolean fullScreen, boolean testing);

    b_2 d(Context context);

    Object e(Context context);
}
