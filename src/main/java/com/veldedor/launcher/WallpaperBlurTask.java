/*
 * Runnable that, by mode, either builds the blurred wallpaper through WallpaperUtils or calls
 * Launcher.initWallpaperBlur; any other mode does nothing.
 */
package com.veldedor.launcher;

import android.util.Log;

import com.welrovan.theme.store.util.WallpaperUtils;
import com.umeng.analytics.MobclickAgent;

final class WallpaperBlurTask implements Runnable {
    public final int mode;

    public WallpaperBlurTask(int i) {
        this.mode = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    // Any exception while building is caught and reported to the analytics agent
                    // as an error string prefixed with dev_, so mode 0 never throws out of run.
                    WallpaperUtils.buildWallpaperBlur(LauncherApplication.getContext());
                }catch(Exception e) {
                    MobclickAgent.reportError(LauncherApplication.getContext(),"dev_"+Log.getStackTraceString(e));
                }
                return;
            case 1:
                Launcher.initWallpaperBlur();
                return;
            default:
                return;
        }
    }
}
