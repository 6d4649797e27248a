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
    private int mIconSize;
    private final HashMap<ComponentName, Bitmap> mCache = new HashMap<>();

    public IconCache(Context context, int iconSize) {
        mContext = context;
        mIconSize = iconSize;
        // the launcher's icons follow the stored theme (the colour sheet and the start guide store it)
        mThemePkgName = com.veldedor.launcher.setting.data.SettingData.getThemePackageName(context);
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
            if (isColorAdapter()) {
                // the wallpaper-adapter theme draws an app's monochrome layer where it has one
                CacheEntry entry = new CacheEntry();
                Drawable mono = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && d instanceof android.graphics.drawable.AdaptiveIconDrawable
                        ? ((android.graphics.drawable.AdaptiveIconDrawable) d).getMonochrome() : null;
                entry.realMono = mono != null;
                entry.icon = createIconBitmap(mono != null ? mono : d);
                iconHandle(component, entry);
                return entry.icon;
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

    /** The desktop icon size now (a new screen density or icon size setting): the icons drawn at another are dropped. */
    public synchronized void setIconSize(int iconSize) {
        if (iconSize != mIconSize) {
            mIconSize = iconSize;
            clearAndDestroy();
        }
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
        // the styled icons' outlines are kept per shape in the colour of their first drawing
        Utilities.tempPathDrawableMap.clear();
    }

    /**
     * The wallpaper colours or the stored colour config changed: the schemes are read again from the config,
     * and icons drawn from them are made again on the next getIcon.
     */
    public synchronized void updateColorAdapter() {
        colorSchemes.clear();
        clearAndDestroy();
    }

    /** The activity's label, or its package name when it is not installed. */
    public CharSequence getTitle(ComponentName component) {
        PackageManager pm = mContext.getPackageManager();
        try {
            return pm.getActivityInfo(component, 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            return component.getPackageName();
        }
    }

    /** The label the icon editor gave a drawer app (Launcher$4: saveIconChange), or null when it gave none. */
    static String editedTitle(Context context, ComponentName component) {
        String key = app.task.callbacks.Callback.originalResourceName(component.getPackageName(), component.getClassName());
        return prefs.PrefsHelper.getInstance(context).getString("change_icon", key, null);
    }

    /** The icon the icon editor kept for it (saveBitmap), or null when it kept none. */
    static Bitmap editedIcon(ComponentName component) {
        String key = app.task.callbacks.Callback.originalResourceName(component.getPackageName(), component.getClassName());
        return android.graphics.BitmapFactory.decodeFile(app.task.callbacks.Callback.iconFile(component.getPackageName(), key).getPath());
    }

    /**
     * Gives info the activity's title and icon, from the resolved activity when there is one; the
     * launch intent is the app's own (usePackageIcon is not used: the activity's icon is taken).
     */
    public void getTitleAndIcon(ShortcutInfo info, ComponentName component,
                                com.veldedor.launcher.compat.LauncherActivityInfoCompat activityInfo,
                                com.veldedor.launcher.compat.UserHandleCompat user, boolean usePackageIcon) {
        info.componentName = component;
        info.title = activityInfo != null ? activityInfo.getLabel() : getTitle(component);
        info.mIcon = getIcon(component);
        // a label and icon applied in the icon editor to a drawer app, as the drawer shows them (LauncherAppState.getLaunchableApps)
        String title = editedTitle(mContext, component);
        if (title != null) {
            info.title = title;
            Bitmap icon = editedIcon(component);
            info.mIcon = icon != null ? icon : info.mIcon;
        }
        if (info.intent == null) {
            info.intent = AppInfo.makeLaunchIntent(component);
        }
        if (user != null) {
            info.user = user;
        }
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

    /**
     * The icon theme this cache draws ("com.veldedor.launcher.wallpaper_adapter": the icons in the colour
     * schemes), or null for the launcher's own icons.
     */
    public String mThemePkgName;

    /** A cache of its own for one theme package, at the launcher's icon size (the colour sheet's previews). */
    public IconCache(Context context, String themePkgName) {
        this(context, context.getResources().getDimensionPixelSize(R.dimen.app_icon_size));
        mThemePkgName = themePkgName;
    }

    /** The theme package the icons are drawn for from now on; flush() drops the ones drawn before. */
    public synchronized void setThemePackage(String themePkgName) {
        mThemePkgName = themePkgName;
    }

    /** Drops every drawn icon, so the next getIcon draws it again in the current theme and colours. */
    public synchronized void flush() {
        clearAndDestroy();
    }

    /**
     * The icon of the activity an intent opens: its component, else the activity it resolves to, else
     * the default activity icon (the launcher shows the apps of one user).
     */
    public Bitmap getIcon(android.content.Intent intent, com.veldedor.launcher.compat.UserHandleCompat user) {
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(mContext.getPackageManager());
        return component != null ? getIcon(component)
                : createIconBitmap(mContext.getPackageManager().getDefaultActivityIcon());
    }

    /** A drawable of a package's resources by id; the default activity icon when the package or id is gone. */
    public Drawable getFullResIcon(int resId, String packageName) {
        PackageManager pm = mContext.getPackageManager();
        try {
            return pm.getResourcesForApplication(packageName).getDrawable(resId, null);
        } catch (PackageManager.NameNotFoundException | android.content.res.Resources.NotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    /** One drawn icon: its bitmap, and realMono when it is drawn from a one-colour (monochrome) drawable. */
    public static class CacheEntry {
        public Bitmap icon;
        public boolean realMono;
    }

    /**
     * Keeps entry's icon as the component's icon, so getIcon gives it from now on; in the
     * wallpaper-adapter theme it is first drawn in the first colour scheme, then in the stored icon styles.
     */
    public synchronized void iconHandle(ComponentName component, CacheEntry entry) {
        if (isColorAdapter()) {
            entry.icon = drawIconStyle(colorSchemes.get(0).draw(entry.icon, entry.realMono, getColorScheme()));
        }
        mCache.put(component, entry.icon);
    }

    /**
     * The icon in the styles the picker stored through the launcher's provider (icon_shape_name, icon_back_name,
     * icon_decorator_name, icon_mask_name, icon_stroke_name), drawn by the wallpaper-adapter theme's renderer: on the
     * first back plate chosen, through the mask when one is chosen, under the first decoration, else cut
     * to the shape (none while use_icon_shape is off: the shape "none") and ringed in the stroke's colour, or in the
     * scheme's plate colour (its seed colour when it has no plate entry).
     */
    private Bitmap drawIconStyle(Bitmap icon) {
        android.content.SharedPreferences stored = Utilities.getPrefs(mContext);
        app.bitmap.ShapeType shape = com.bumptech.glide.d.isIconShapeEnabled(mContext) ? com.bumptech.glide.d.parseIconShape(
                prefs.PrefsHelper.getInstance(mContext).getString(prefs.PrefsHelper.getScope(mContext), "theme_icon_shape", null))
                : app.bitmap.ShapeType.NONE;
        if (shape == null) {
            // "customize", which the theme preview's Apply stores for its default shape, names no shape: the default one
            shape = app.bitmap.ShapeType.DEFAULT;
        }
        java.util.List<?> backs = app.asset.AssetDecoder.parseIconBacks(stored.getString("theme_icon_back", "[]"));
        // the first decoration applied, as IconDecoratorStore writes it; the renderer draws it on the back plate
        com.android.customization.model.decorator.IconDecOption dec = null;
        try {
            org.json.JSONObject first = new org.json.JSONArray(stored.getString("theme_icon_decorator", "[]")).optJSONObject(0);
            if (first != null && !backs.isEmpty()) {
                dec = app.decorator.picker.IconDecoratorStore.readOption(first);
            }
        } catch (org.json.JSONException e) {
            // none readable: no decoration
        }
        colorscheme.ColorSchemeOptions scheme = colorSchemes.get(0);
        int[] plate = scheme.backgroundColors.isEmpty() ? new int[0] : scheme.backgroundColors.get(0).getColors();
        return Utilities.createWallpaperAdapterBitmap(icon, mContext, new app.bitmap.BitmapTrimmer(mContext, icon.getDensity()),
                plate.length > 0 ? plate[0] : scheme.seed | 0xff000000,
                0, shape, dec, iconmask.ProviderContract.parseIconMask(mContext, stored.getString("theme_icon_mask_preview", "{}")),
                backs.isEmpty() ? null : (com.android.customization.model.iconback.IconBackOption) backs.get(0),
                iconmask.ProviderContract.parseIconStroke(stored.getString("theme_icon_stroke", null)));
    }

    /** The colour schemes the wallpaper-adapter theme draws icons in (the first one is drawn). */
    public java.util.ArrayList<colorscheme.ColorSchemeOptions> colorSchemes = new java.util.ArrayList<>();

    /** The wallpaper-adapter theme with a scheme to draw in; with none held, the stored colour config gives them. */
    private boolean isColorAdapter() {
        if (!"com.veldedor.launcher.wallpaper_adapter".equals(mThemePkgName)) {
            return false;
        }
        if (colorSchemes.isEmpty()) {
            colorSchemes.addAll(colorscheme.ColorSchemeOptions.fromConfig(
                    Utilities.getPrefs(mContext).getString("theme_customization_overlay_packages", "")));
        }
        return !colorSchemes.isEmpty();
    }

    /** The colour config ("theme_customization_overlay_packages") that keeps schemes. */
    public static String recoveryCustomCfg(java.util.List<? extends colorscheme.ColorSchemeOptions> schemes) {
        return colorscheme.ColorSchemeOptions.toConfig(schemes);
    }

    /** The icon theme was switched (the picker's themed icons): the icons are drawn again in the stored theme and colours. */
    public synchronized void clear() {
        mThemePkgName = com.veldedor.launcher.setting.data.SettingData.getThemePackageName(mContext);
        colorSchemes.clear();
        clearAndDestroy();
    }
}
