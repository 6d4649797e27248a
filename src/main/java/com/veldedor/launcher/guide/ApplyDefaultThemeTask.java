package com.veldedor.launcher.guide;

import android.app.Activity;
import android.content.Intent;

import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.util.UIUtil;

/**
 * Runs on the worker thread with the theme chosen in QuickSettingActivity: sets the
 * theme's wallpaper when it has one, then opens the home screen with the theme and ends the
 * first-run screen.
 */
public class ApplyDefaultThemeTask implements Runnable {
    final Activity activity;
    final ThemeSelectFragment$ThemeInfo info;

    public ApplyDefaultThemeTask(Activity activity, ThemeSelectFragment$ThemeInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        if (info.wallpaperId != 0) {
            UIUtil.setWallpaperByResId(activity, activity.getResources(), info.wallpaperId);
        }
        // the icons are drawn again in the theme just written, and the desktop is built again when it shows
        // (as the customization picker's provider does for a new icon style)
        LauncherAppState.getInstance(activity).getIconCache().clear();
        Launcher.mNeedRestart = true;
        activity.runOnUiThread(() -> {
            activity.startActivity(new Intent(activity, Launcher.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.finish();
        });
    }
}
