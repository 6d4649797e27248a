package com.android.wallpaper.module;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.b_2;
import com.veldedor.launcher.R;

import app.customization.settings.ConfirmDialogFragment;
import app.customization.settings.ConfirmationListener;

/**
 * Asks where a wallpaper goes before it is set (the picker page's apply): the destination dialog
 * (ConfirmDialogFragment) reports the choice to the listener: its confirm button 0 (home screen),
 * its cancel button 1 (lock screen).
 */
public class WallpaperApplier {
    public final WallpaperSetter setter;
    public final b_2 preferences;
    public final Object logger;
    public final boolean testing;

    public WallpaperApplier(WallpaperSetter setter, b_2 preferences, Object logger, boolean testing) {
        this.setter = setter;
        this.preferences = preferences;
        this.logger = logger;
        this.testing = testing;
    }

    public void applyWallpaper(Activity activity, FragmentManager fragmentManager, ConfirmationListener listener,
            boolean isLiveWallpaper) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.messageResId = R.string.set_wallpaper_title;
        dialog.eventListener = listener;
        dialog.show(fragmentManager, "set_wallpaper_dialog");
    }
}
