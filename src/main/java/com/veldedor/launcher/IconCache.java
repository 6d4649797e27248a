package com.veldedor.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/** App icons at the desktop icon size, loaded once from the package manager. */
public class IconCache {
    private final Context mContext;
    private final int mIconSize;
    private final HashMap<ComponentName, Bitmap> mCache = new HashMap<>();

    public IconCache(Context context, int iconSize) {
        mContext = context;
        mIconSize = iconSize;
    }

    public synchronized Bitmap getIcon(ComponentName component) {
        Bitmap icon = mCache.get(component);
        if (icon == null) {
            PackageManager pm = mContext.getPackageManager();
            Drawable d;
            try {
                d = pm.getActivityIcon(component);
            } catch (PackageManager.NameNotFoundException e) {
                d = pm.getDefaultActivityIcon();
            }
            icon = createIconBitmap(d);
            mCache.put(component, icon);
        }
        return icon;
    }

    private Bitmap createIconBitmap(Drawable d) {
        Bitmap b = Bitmap.createBitmap(mIconSize, mIconSize, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, mIconSize, mIconSize);
        d.draw(new Canvas(b));
        return b;
    }

    /** Drops the icons of a package, so the next getIcon loads them again. */
    public synchronized void updateIconsForPkg(String packageName) {
        mCache.keySet().removeIf(cn -> cn.getPackageName().equals(packageName));
    }

    /** The same for the package of one user (the launcher shows the apps of one user). */
    public synchronized void updateIconsForPkg(String packageName, com.veldedor.launcher.compat.UserHandleCompat user) {
        updateIconsForPkg(packageName);
    }

    public synchronized void clearAndDestroy() {
        mCache.clear();
    }

    /** The wallpaper colours changed: icons drawn from them are made again on the next getIcon. */
    public synchronized void updateColorAdapter() {
        clearAndDestroy();
    }

    /**
     * Gives a shortcut the resolved activity's label as its title and the cached icon of its
     * component (the default activity icon when nothing resolves).
     */
    public synchronized void getTitleAndIcon(ShortcutInfo info, ComponentName component,
            com.veldedor.launcher.compat.LauncherActivityInfoCompat activityInfo,
            com.veldedor.launcher.compat.UserHandleCompat user, boolean useLowResIcon) {
        if (activityInfo != null) {
            info.title = activityInfo.getLabel();
        }
        info.setIcon(getIcon(component));
    }

    /**
     * The colours of the current wallpaper's main colour (the clock face follows them when
     * "clock_color_adapter_wallpaper" is on), or null when the wallpaper gives none.
     */
    public app.colors.ColorScheme getColorScheme() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O_MR1) {
            return null;
        }
        android.app.WallpaperColors colors = android.app.WallpaperManager.getInstance(mContext)
                .getWallpaperColors(android.app.WallpaperManager.FLAG_SYSTEM);
        return colors == null ? null : new app.colors.ColorScheme(colors.getPrimaryColor().toArgb());
    }
}
