package com.veldedor.launcher;

import com.veldedor.launcher.util.AutoChangeColorUtil;

/**
 * The launcher's small tasks, by kind. Kind 8 (Launcher$4, after the wallpaper changed, off the main
 * thread): the palette read from the old wallpaper is dropped, so the next colour pass (PagedView$1
 * kind 5) reads the new wallpaper. Kinds 7 (Launcher$122's default) and 9, 10 (Launcher$42's dock
 * buttons) come from hosts that are not created with those kinds.
 */
final class Cling$1 implements Runnable {
    final Object host;
    final int kind;

    Cling$1(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                AutoChangeColorUtil.mWallpaperPalette = null;
                break;
            default:
                break;
        }
    }
}
