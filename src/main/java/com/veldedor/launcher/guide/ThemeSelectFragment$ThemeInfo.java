package com.veldedor.launcher.guide;

/** One starter theme of the first-run theme step: its package (or theme file name) and its wallpaper drawable. */
public final class ThemeSelectFragment$ThemeInfo {
    public final String themePkg;
    public final String name;
    /** The theme's wallpaper drawable in this app, 0 when it has none. */
    public final int wallpaperId;

    public ThemeSelectFragment$ThemeInfo(String themePkg, String name, int wallpaperId) {
        this.themePkg = themePkg;
        this.name = name;
        this.wallpaperId = wallpaperId;
    }
}
