/*
 * Reads and writes the launcher's settings as typed values, mostly as a getter, a setter or both
 * for each key, each getter with the default it returns while the key is unset. Every public
 * method goes through prefs and the small typed helpers. A key must therefore always be read with
 * the type it was written with, or SharedPreferences throws ClassCastException. Writes use commit,
 * so each setter has stored its value before it returns. restorePrefValue wipes the whole store
 * but carries a few purchase and first-run flags over.
 */
package com.veldedor.launcher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.veldedor.launcher.hideapps.App;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The launcher's settings store. Every value lives in the default shared preferences, under the
 * same keys that the preference screens and the other readers use, so a value set here is read
 * back there and the other way round.
 */
public final class SettingData {
    /**
     * getThemePackageName returns this until setThemePackageName stores another package.
     */
    public static final String DEFAULT_THEME_PACKAGE = "com.oro.launcher.Native";
    /**
     * What getLauncherModel returns until switchLauncherModel stores another model.
     */
    public static final String LAUNCHER_MODEL_NORMAL = "launcher_model_normal";

    private SettingData() {
    }

    /**
     * Each call looks the store up again; every accessor here resolves it through this method, so
     * all keys share the one default file.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each typed getter returns def only when the key is absent; a key stored with another type
     * throws instead.
     */
    private static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    private static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    private static float getFloat(Context context, String key, float def) {
        return prefs(context).getFloat(key, def);
    }

    private static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    /**
     * commit writes synchronously on the calling thread, so the value is on disk when the setter
     * returns; its boolean result is not passed on.
     */
    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    private static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).commit();
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** A list preference keeps its entry as a string; the index it names, or def. */
    private static int getIndex(Context context, String key, int def) {
        try {
            // Example: a stored "2" gives 2; an unset key parses String.valueOf(def) and so gives
            // def; a stored "abc" throws NumberFormatException and also gives def.
            return Integer.parseInt(getString(context, key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // Launcher model and theme

    public static String getLauncherModel(Context context) {
        // Stored as a free string; nothing here checks it against LAUNCHER_MODEL_NORMAL or any
        // other value.
        return getString(context, "pref_launcher_model", LAUNCHER_MODEL_NORMAL);
    }

    public static void switchLauncherModel(Context context, String model) {
        putString(context, "pref_launcher_model", model);
    }

    public static String getThemePackageName(Context context) {
        return getString(context, "pref_theme_package_name", DEFAULT_THEME_PACKAGE);
    }

    public static void setThemePackageName(Context context, String packageName) {
        putString(context, "pref_theme_package_name", packageName);
    }

    public static void setThemeFileName(Context context, String fileName) {
        putString(context, "pref_theme_file_name", fileName);
    }

    public static void setThemeAppName(Context context, String appName) {
        putString(context, "pref_theme_app_name", appName);
    }

    public static boolean getThemeApplyFinish(Context context) {
        // False until setThemeApplyFinish stores true.
        return getBoolean(context, "pref_theme_apply_finish", false);
    }

    public static void setThemeApplyFinish(Context context, Boolean finished) {
        // finished must be non-null, since it is unboxed for putBoolean.
        putBoolean(context, "pref_theme_apply_finish", finished);
    }

    public static void setPrefHadChangeTheme(Context context, boolean changed) {
        putBoolean(context, "pref_had_change_theme", changed);
    }

    public static String getWidgetClockThemeKey(Context context) {
        return getString(context, "pref_widget_clock_theme_key", "");
    }

    public static void setWidgetClockThemeKey(Context context, String key) {
        putString(context, "pref_widget_clock_theme_key", key);
    }

    public static String getWallpaperIsLight(Context context) {
        // Kept as a string rather than a boolean; it is "" while nothing has been stored.
        return getString(context, "pref_wallpaper_is_light", "");
    }

    public static void setWallpaperIsLight(Context context, String isLight) {
        putString(context, "pref_wallpaper_is_light", isLight);
    }

    // Display: night mode and color mode

    public static boolean getNightModeEnable(Context context) {
        return getBoolean(context, "pref_night_mode_enable", false);
    }

    public static void setNightModeEnable(Context context, boolean enable) {
        putBoolean(context, "pref_night_mode_enable", enable);
    }

    /** "H:mm", the start of the scheduled night mode. */
    public static String getNightModeStartTime(Context context) {
        return getString(context, "pref_night_mode_start_time", "22:00");
    }

    public static void setNightModeStartTime(Context context, String time) {
        putString(context, "pref_night_mode_start_time", time);
    }

    public static String getNightModeEndTime(Context context) {
        // Same "H:mm" form as the start. The default window, 22:00 to 7:00, crosses midnight, so
        // the end may well be earlier than the start.
        return getString(context, "pref_night_mode_end_time", "7:00");
    }

    public static void setNightModeEndTime(Context context, String time) {
        putString(context, "pref_night_mode_end_time", time);
    }

    public static boolean getNightModeRegularEnable(Context context) {
        // Read under pref_display_dark_mode_regular; no setter in this class writes that key.
        return getBoolean(context, "pref_display_dark_mode_regular", false);
    }

    public static boolean getNightModeDrawer(Context context) {
        return getBoolean(context, "pref_night_mode_drawer", true);
    }

    public static boolean getColorModeAuto(Context context) {
        return getBoolean(context, "pref_color_mode_enable", false);
    }

    public static void setColorModeAuto(Context context, boolean auto) {
        putBoolean(context, "pref_color_mode_enable", auto);
    }

    // Desktop

    public static int getDesktopGridRow(Context context) {
        // The default desktop grid is 5 rows by 4 columns. setDesktopGridSize writes these same
        // keys, and the drawer grid falls back to them.
        return getInt(context, "pref_desktop_grid_row", 5);
    }

    public static int getDesktopGridColumn(Context context) {
        return getInt(context, "pref_desktop_grid_column", 4);
    }

    public static int getDesktopHorizontalMargin(Context context) {
        // A list preference index read through getIndex, 0 when unset or not a number; the
        // vertical margin below works the same way.
        return getIndex(context, "pref_desktop_horizontal_margin", 0);
    }

    public static int getDesktopVerticalMargin(Context context) {
        return getIndex(context, "pref_desktop_vertical_margin", 0);
    }

    public static float getDesktopIconScale(Context context) {
        // A scale factor, where 1.0 leaves the icon at its normal size.
        return getFloat(context, "pref_desktop_icon_scale", 1.0f);
    }

    public static void setDesktopIconScale(Context context, float scale) {
        putFloat(context, "pref_desktop_icon_scale", scale);
    }

    public static float getDesktopTextSize(Context context) {
        return getFloat(context, "pref_desktop_text_size", 1.0f);
    }

    public static void setDesktopTextSize(Context context, float size) {
        putFloat(context, "pref_desktop_text_size", size);
    }

    public static boolean getDesktopHideIconLabel(Context context) {
        return getBoolean(context, "pref_desktop_hide_icon_label", false);
    }

    public static void setDesktopHideIconLabel(Context context, boolean hide) {
        putBoolean(context, "pref_desktop_hide_icon_label", hide);
    }

    public static int getDesktopIconLabelColor(Context context) {
        // -1 as an ARGB colour is opaque white.
        return getInt(context, "pref_desktop_icon_label_color", -1);
    }

    public static void setDesktopIconLabelColor(Context context, int color) {
        putInt(context, "pref_desktop_icon_label_color", color);
    }

    public static boolean getDesktopEnableFontShadows(Context context) {
        return getBoolean(context, "pref_desktop_enable_font_shadows", true);
    }

    public static boolean getDesktopEnableSideBar(Context context) {
        return getBoolean(context, "pref_desktop_enable_side_bar", true);
    }

    public static boolean getDesktopLockDesktop(Context context) {
        return getBoolean(context, "pref_desktop_lock_desktop", false);
    }

    public static int getDesktopStyleWallpaper(Context context) {
        return getInt(context, "pref_desktop_style_wallpaper", 0);
    }

    /** The solid wallpaper color; none picked is fully transparent, as a wallpaper change stores it (Launcher$4). */
    public static int getDesktopKKColorWallpaper(Context context) {
        return getInt(context, "pref_desktop_kk_color_wallpaper", 0x00ffffff);
    }

    public static void setDesktopKKColorWallpaper(Context context, int color) {
        putInt(context, "pref_desktop_kk_color_wallpaper", color);
    }

    public static void setDesktopSearchPage(Context context, String page) {
        putString(context, "pref_desktop_search_page", page);
    }

    public static void setDesktopStatusDarkIcon(Context context, boolean dark) {
        putBoolean(context, "pref_desktop_status_dark_icon", dark);
    }

    public static void setPageIndicatorColor(Context context, int color) {
        putInt(context, "pref_page_indicator_color", color);
    }

    public static void setPrefIsScreenHide(Context context, long screenId, boolean hide) {
        // One key per screen: screen 3 is stored as "pref_is_screen_hide_3".
        putBoolean(context, "pref_is_screen_hide_" + screenId, hide);
    }

    public static void setShortcutDeskLock(Context context, int itemId) {
        // Stores an item id as an int, under a single key for the whole desktop.
        putInt(context, "pref_shortcut_desk_lock", itemId);
    }

    public static void setTidyIconWithRarely(Context context, boolean withRarely) {
        putBoolean(context, "pref_tidy_icon_with_rarely", withRarely);
    }

    public static String getSidebarStyle(Context context) {
        return getString(context, "pref_sidebar_style", "full screen");
    }

    // Search bar and widgets

    public static void setShowSearchBar(Context context, boolean show) {
        putBoolean(context, "pref_show_search_bar", show);
    }

    public static int getSearchBarBg(Context context) {
        return getInt(context, "pref_search_bar_background", 0);
    }

    public static int getSearchBarColor(Context context) {
        // The default is white at alpha 0x66, about 40 percent opacity.
        return getInt(context, "pref_search_bar_color", 0x66FFFFFF);
    }

    public static void setSearchBarColor(Context context, int color) {
        putInt(context, "pref_search_bar_color", color);
    }

    public static int getSearchBarLogo(Context context) {
        return getInt(context, "pref_search_bar_logo", 0);
    }

    public static int getWeatherWidgetColor(Context context) {
        return getInt(context, "pref_weather_widget_color", -1);
    }

    /**
     * True when the automatic colour mode last read a light wallpaper; until it has read one, false, as the
     * desktop label colour's default (white) is that of a dark one.
     */
    public static boolean getWeatherIcon(Context context) {
        return getBoolean(context, "pref_weather_icon", false);
    }

    public static void setWeatherIcon(Context context, boolean show) {
        putBoolean(context, "pref_weather_icon", show);
    }

    // Dock

    public static int getDockBgColor(Context context) {
        // The default is white at alpha 0x33, about 20 percent opacity.
        return getInt(context, "pref_dock_bg_color", 0x33FFFFFF);
    }

    public static void setDockBgColor(Context context, int color) {
        putInt(context, "pref_dock_bg_color", color);
    }

    public static float getDockIconSize(Context context) {
        return getFloat(context, "pref_dock_icon_size", 1.0f);
    }

    public static void setDockIconSize(Context context, float size) {
        putFloat(context, "pref_dock_icon_size", size);
    }

    public static boolean getDockEnableVibration(Context context) {
        // Read under pref_enable_vibration; the key carries no dock prefix.
        return getBoolean(context, "pref_enable_vibration", true);
    }

    public static void setDockIconNum(Context context, long hotseatScreenId, int count) {
        // One key per hotseat screen: screen 0 is stored as "pref_dock_icon_num_0".
        putInt(context, "pref_dock_icon_num_" + hotseatScreenId, count);
    }

    public static void setDockWidthMargin(Context context, String margin) {
        putString(context, "pref_dock_width_margin", margin);
    }

    public static void setShowDockAppLabel(Context context, boolean show) {
        putBoolean(context, "pref_show_dock_app_label", show);
    }

    // App drawer

    public static boolean isDisableAllApps(Context context) {
        return getBoolean(context, "pref_disable_all_apps", false);
    }

    public static void setDisableAllApps(Context context, boolean disable) {
        putBoolean(context, "pref_disable_all_apps", disable);
    }

    public static int getAppsSort(Context context) {
        return getInt(context, "pref_apps_sort", 0);
    }

    public static void setAppsSort(Context context, int sort) {
        putInt(context, "pref_apps_sort", sort);
    }

    public static boolean getAppsSortChanged(Context context) {
        return getBoolean(context, "pref_apps_sort_changed", false);
    }

    public static void setAppsSortChanged(Context context, boolean changed) {
        putBoolean(context, "pref_apps_sort_changed", changed);
    }

    public static String getDrawerOrientation(Context context) {
        return getString(context, "pref_drawer_slide_orientation", "Vertical");
    }

    public static void setDrawerOrientation(Context context, String orientation) {
        putString(context, "pref_drawer_slide_orientation", orientation);
    }

    public static boolean getIsVerticalOrientation(Context context) {
        // TextUtils.equals compares exactly, so any stored value other than "Vertical", such as
        // "Horizontal", gives false.
        return TextUtils.equals(getDrawerOrientation(context), "Vertical");
    }

    public static void setDrawerTransitionAnimation(Context context, String animation) {
        putString(context, "pref_drawer_transition_animation", animation);
    }

    public static String getDrawerBgColorStyle(Context context) {
        return getString(context, "pref_drawer_bg_color_style", "Light");
    }

    public static void setDrawerBgColorStyle(Context context, String style) {
        putString(context, "pref_drawer_bg_color_style", style);
    }

    /** The drawer background colour: the chosen style's (as its swatch shows it, Folder$3$1), else the picked one. */
    public static int getDrawerBgColor(Context context) {
        // Each named style has a fixed colour no matter what was picked: "Light" gives 0xFFF2F2F2
        // even if a custom colour is stored. Any style not listed, such as "Custom", falls through
        // to the picked colour.
        switch (getDrawerBgColorStyle(context)) {
            case "Default":
            case "Dark":
                return 0x60000000;
            case "Light":
                return 0xFFF2F2F2;
            case "Transparent":
                return 0x00FFFFFF;
            case "Blur wallpaper":
                return 0xFF000000;
            default:
                return getDrawerCustomBgColor(context);
        }
    }

    /** The color the drawer's color picker edits: the one picked under "Custom". */
    public static int getDrawerCustomBgColor(Context context) {
        // Shares the pref_drawer_bg_color key with setDrawerIconBgColor; -1, opaque white, while
        // nothing is picked.
        return getInt(context, "pref_drawer_bg_color", -1);
    }

    /** The drawer's label colour, as its colour picker (ABCDrawerPrefActivity) stores it. */
    public static int getDrawerIconLabelColor(Context context) {
        return getInt(context, "pref_drawer_icon_label_color", -1);
    }

    /** The drawer background colour picked under "Custom" (read back by getDrawerCustomBgColor). */
    public static void setDrawerIconBgColor(Context context, int color) {
        putInt(context, "pref_drawer_bg_color", color);
    }

    /** The drawer grid; the desktop grid until the drawer settings choose one. */
    public static int getDrawerGridRow(Context context) {
        // Example: with no drawer row stored and a desktop row of 6, this returns 6. Once
        // setDrawerGridRow stores a value, later desktop changes no longer carry over. The
        // fallback is read anew on every call.
        return getInt(context, "pref_drawer_grid_row", getDesktopGridRow(context));
    }

    public static int getDrawerGridColumn(Context context) {
        return getInt(context, "pref_drawer_grid_column", getDesktopGridColumn(context));
    }

    public static int getDrawerLandscapeGridRow(Context context) {
        // The landscape drawer grid defaults to 3 by 6 on its own and does not follow the desktop
        // grid.
        return getInt(context, "pref_drawer_landscape_grid_row", 3);
    }

    public static int getDrawerLandscapeGridColumn(Context context) {
        return getInt(context, "pref_drawer_landscape_grid_column", 6);
    }

    public static void setDrawerGridRow(Context context, int rows) {
        putInt(context, "pref_drawer_grid_row", rows);
    }

    public static void setDrawerGridColumn(Context context, int columns) {
        putInt(context, "pref_drawer_grid_column", columns);
    }

    public static void setDrawerLandscapeGridRow(Context context, int rows) {
        putInt(context, "pref_drawer_landscape_grid_row", rows);
    }

    public static void setDrawerLandscapeGridColumn(Context context, int columns) {
        putInt(context, "pref_drawer_landscape_grid_column", columns);
    }

    /** A grid default that the grid screen stored under key, 0 when none was stored. */
    public static int getDrawerDefaultSize(Context context, String key) {
        // The caller names the key, so this reads any int setting, with 0 when it is unset.
        return getInt(context, key, 0);
    }

    public static float getDrawerIconScalePort(Context context) {
        return getFloat(context, "pref_drawer_icon_scale", 1.0f);
    }

    public static void setDrawerIconScalePort(Context context, float scale) {
        putFloat(context, "pref_drawer_icon_scale", scale);
    }

    public static float getDrawerIconScaleLand(Context context) {
        return getFloat(context, "pref_drawer_icon_scale_land", 1.0f);
    }

    public static void setDrawerIconScaleLand(Context context, float scale) {
        putFloat(context, "pref_drawer_icon_scale_land", scale);
    }

    public static void setDrawerItemScaleSize(Context context, float scale) {
        putFloat(context, "pref_drawer_item_scale_size", scale);
    }

    /** The landscape drawer's item scale that the landscape grid stores (1 up to 3 x 6, less past it). */
    public static float getDrawerItemScaleSizeLand(Context context) {
        return getFloat(context, "pref_drawer_item_scale_size_land", 1.0f);
    }

    public static void setDrawerItemScaleSizeLand(Context context, float scale) {
        putFloat(context, "pref_drawer_item_scale_size_land", scale);
    }

    public static float getDrawerTextSize(Context context) {
        return getFloat(context, "pref_drawer_text_size", 1.0f);
    }

    public static void setDrawerTextSize(Context context, float size) {
        putFloat(context, "pref_drawer_text_size", size);
    }

    public static void setDrawerFolderChange(Context context) {
        putBoolean(context, "pref_drawer_folder_change", true);
    }

    public static long getAppLibraryOtherFolderId(Context context) {
        // Read as a long straight from the store, because the helpers only handle ints and floats;
        // -1 while unset.
        return prefs(context).getLong("pref_app_library_other_folder_id", -1L);
    }

    // Folders

    public static int getFolderBackgroundColor(Context context) {
        return getInt(context, "pref_folder_background_color", -1);
    }

    public static void setFolderBackgroundColor(Context context, int color) {
        putInt(context, "pref_folder_background_color", color);
    }

    public static int getFolderIconLabelColor(Context context) {
        // -16777216 is 0xFF000000, opaque black, unlike the white -1 default of the other label
        // colours.
        return getInt(context, "pref_folder_icon_label_color", -16777216);
    }

    public static void setFolderIconLabelColor(Context context, int color) {
        putInt(context, "pref_folder_icon_label_color", color);
    }

    public static void setFolderAutoColor(Context context, String color) {
        putString(context, "pref_folder_auto_color", color);
    }

    public static void setFolderPreviewBackground(Context context, String style) {
        putString(context, "pref_folder_preview_background", style);
    }

    public static void setFolderPreviewBackgroundColor(Context context, int color) {
        putInt(context, "pref_folder_preview_background_color", color);
    }

    public static float getFolderIconScale(Context context) {
        return getFloat(context, "pref_folder_icon_scale", 1.0f);
    }

    public static float getFolderTextSize(Context context) {
        return getFloat(context, "pref_folder_text_size", 1.0f);
    }

    public static String getFolderRarelyKey(Context context) {
        return getString(context, "pref_folder_rarely_key", "");
    }

    public static void setFolderRarelyKey(Context context, String folderId) {
        putString(context, "pref_folder_rarely_key", folderId);
    }

    /** A copy the caller may change and hand back to setFolderSortSet. */
    public static Set<String> getFolderSortSet(Context context) {
        // A set returned by getStringSet belongs to SharedPreferences and must not be modified, so
        // a copy is returned; it is empty while unset.
        return new HashSet<>(prefs(context).getStringSet("pref_folder_sort_set", new HashSet<String>()));
    }

    public static void setFolderSortSet(Context context, Set<String> folderIds) {
        // Copied again, so that the stored set does not share the caller's instance.
        prefs(context).edit().putStringSet("pref_folder_sort_set", new HashSet<>(folderIds)).commit();
    }

    public static void setMaxFolderGridRow(Context context, int rows) {
        putInt(context, "pref_max_folder_grid_row", rows);
    }

    public static void setMaxFolderGridColumn(Context context, int columns) {
        putInt(context, "pref_max_folder_grid_column", columns);
    }

    public static void removeFolderExpandBgColor(Context context, int folderId) {
        // Deletes one folder's key: folder 12 is stored as "pref_folder_expand_bg_color_12".
        prefs(context).edit().remove("pref_folder_expand_bg_color_" + folderId).commit();
    }

    // Hidden apps, private folder and removed apps

    public static String getHideAppsJson(Context context) {
        return getString(context, "pref_hide_apps", "");
    }

    public static String getPrivateFolderAppsJson(Context context) {
        return getString(context, "pref_private_folder_apps", "");
    }

    /** The hidden apps, from their stored JSON (the picker's list of {cn, user}); empty when none. */
    public static ArrayList<App> getHideApps(Context context) {
        return parseApps(getHideAppsJson(context));
    }

    /** The hidden apps and the private folder's apps together. */
    public static ArrayList<App> getHideAndPFolderApps(Context context) {
        // parseApps builds a new list on every call, so addAll leaves the store untouched. An app
        // found in both lists appears twice.
        ArrayList<App> apps = getHideApps(context);
        apps.addAll(parseApps(getPrivateFolderAppsJson(context)));
        return apps;
    }

    private static ArrayList<App> parseApps(String json) {
        ArrayList<App> apps = null;
        // Gson is skipped for a null or empty string. Malformed JSON is logged and left null, and
        // so is a JSON "null", since Gson returns null for it. All these cases end as an empty
        // list.
        if (!TextUtils.isEmpty(json)) {
            try {
                // The anonymous TypeToken subclass keeps the element type, so Gson builds App
                // objects rather than generic maps.
                apps = new Gson().fromJson(json, new TypeToken<ArrayList<App>>() {}.getType());
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        return apps != null ? apps : new ArrayList<App>();
    }

    /** Stores the picked apps as the hidden apps, or as the private folder's apps. */
    public static void setHideAppsJson(Context context, String json, boolean privateFolder) {
        // One setter for two keys, chosen by the flag; the JSON is stored as given, without
        // parsing.
        putString(context, privateFolder ? "pref_private_folder_apps" : "pref_hide_apps", json);
    }

    public static String getOS14RemoveAppsComponentName(Context context) {
        return getString(context, "pref_os14_remove_apps_component_name", "");
    }

    public static void setOS14RemoveAppsComponentName(Context context, String componentNames) {
        putString(context, "pref_os14_remove_apps_component_name", componentNames);
    }

    public static Set<String> getUpdatePackageName(Context context) {
        // Returns a copy for the same reason as getFolderSortSet; setUpdatePackageName copies
        // again on the way in.
        return new HashSet<>(prefs(context).getStringSet("pref_update_package_name", new HashSet<String>()));
    }

    public static void setUpdatePackageName(Context context, Set<String> packageNames) {
        prefs(context).edit().putStringSet("pref_update_package_name", new HashSet<>(packageNames)).commit();
    }

    // Security and privacy

    public static String getCommonChangeUnlockPattern(Context context) {
        // UnlockPatternActivity compares this with the digit string that LockPatternView reports,
        // for every request code but 1107.
        return getString(context, "pref_common_change_unlock_pattern", "");
    }

    public static String getAppLockUnlockPattern(Context context) {
        // Kept under its own key, apart from the common pattern; UnlockPatternActivity checks it
        // only for request code 1107.
        return getString(context, "pref_app_lock_unlock_pattern", "");
    }

    public static boolean getCommonLockHiddenApp(Context context) {
        return getBoolean(context, "pref_common_lock_hidden_app", false);
    }

    public static boolean getCommonEnableGuestMode(Context context) {
        return getBoolean(context, "pref_common_enable_guest_mode", false);
    }

    public static String getCommonSetHiddenAppsForGuestMode(Context context) {
        return getString(context, "pref_common_set_hidden_apps_for_guest_mode", "");
    }

    public static boolean getCommonEnablePrivateFolder(Context context) {
        return getBoolean(context, "pref_common_enable_private_folder", false);
    }

    public static String getCommonSelectApplication(Context context) {
        return getString(context, "pref_common_select_application", "");
    }

    /** The privacy mode apps, each flattened component followed by ";" (UIUtil.getComponentNameList). */
    public static void setCommonSelectApplication(Context context, String components) {
        putString(context, "pref_common_select_application", components);
    }

    // Gestures: each holds the action picked for it, "0" for none

    public static void setGuestureAction(Context context, String key, String action) {
        // The key comes from the caller; the getters below read the pref_guesture_* keys, each
        // with "0" while unset.
        putString(context, key, action);
    }

    public static String getGuestureSwipeUp(Context context) {
        return getString(context, "pref_guesture_swipe_up", "0");
    }

    public static String getGuestureSwipeDown(Context context) {
        return getString(context, "pref_guesture_swipe_down", "0");
    }

    public static String getGuesturePinchIn(Context context) {
        return getString(context, "pref_guesture_pinch_in", "0");
    }

    public static String getGuesturePinchOut(Context context) {
        return getString(context, "pref_guesture_pinch_out", "0");
    }

    public static String getGuestureDesktopDoubleTap(Context context) {
        return getString(context, "pref_guesture_desktop_double_tap", "0");
    }

    public static String getGuestureTwoFingersUp(Context context) {
        return getString(context, "pref_guesture_two_fingers_up", "0");
    }

    public static String getGuestureTwoFingersDown(Context context) {
        return getString(context, "pref_guesture_two_fingers_down", "0");
    }

    public static String getGuestureTwoFingersRotateCCW(Context context) {
        return getString(context, "pref_guesture_two_fingers_rotate_ccw", "0");
    }

    public static String getGuestureTwoFingersRotateCW(Context context) {
        return getString(context, "pref_guesture_two_fingers_rotate_cw", "0");
    }

    // Notifications, control center and toolbar

    public static boolean getControlCenterEnable(Context context) {
        return getBoolean(context, "pref_enable_control_center", false);
    }

    public static boolean isEnableNotificationCenter(Context context) {
        return getBoolean(context, "pref_enable_notification_center", false);
    }

    public static boolean getCommonEnableNotificationToolbar(Context context) {
        return getBoolean(context, "pref_common_enable_notification_toolbar", false);
    }

    public static void setCommonEnableNotificationToolbar(Context context, boolean enable) {
        putBoolean(context, "pref_common_enable_notification_toolbar", enable);
    }

    /** The toolbar's five tabs' tags, each followed by ";"; the built-in ones until the screen saves others. */
    public static String getNotificationToolbarMore(Context context) {
        // Callers split this on ";". The default lists five built-in tags, each followed by ";".
        return getString(context, "pref_notification_toolbar_more", "TAB_ALL_APPS;TAB_WIFI;TAB_DATA;TAB_BATTERY;TAB_BOOST;");
    }

    public static void setNotificationToolbarMore(Context context, String tags) {
        putString(context, "pref_notification_toolbar_more", tags);
    }

    /** The packages whose counts the badge under key shows, each followed by ";". */
    public static String getNotificationAppsPkg(Context context, String key) {
        // The key comes from the caller, such as DefaultBadgeAppsActivity.KEY_NO_BADGE_APPS, with
        // "" while unset. Callers search it for a ";"-wrapped package name.
        return getString(context, key, "");
    }

    /** Restores the settings: every stored value goes, so each reads its default again; accepted first-run terms and a bought Prime stay. */
    public static void restorePrefValue(Context context) {
        // The four kept flags are read as arguments before commit runs, so they still hold their
        // old values.
        SharedPreferences prefs = prefs(context);
        // On commit, clear is applied before the puts whatever the call order, so the flags
        // survive. For example, a stored purchase stays true while pref_desktop_grid_row goes back
        // to its default of 5.
        prefs.edit().clear().putBoolean("pref_is_first_run_welcome", getIsFirstRunWelcome(context))
                .putBoolean("is_purchased", prefs.getBoolean("is_purchased", false))
                .putBoolean("is_subscribed", prefs.getBoolean("is_subscribed", false))
                .putBoolean("is_remove_ad", prefs.getBoolean("is_remove_ad", false)).commit();
    }

    public static String getNotificationDockDefaultPhoneCom(Context context) {
        return getString(context, "pref_notification_dock_default_phone_com", "");
    }

    public static void setNotificationDockDefaultPhoneCom(Context context, String component) {
        putString(context, "pref_notification_dock_default_phone_com", component);
    }

    public static void setNotificationDockDefaultContactCom(Context context, String component) {
        putString(context, "pref_notification_dock_default_contact_com", component);
    }

    public static void setNotificationDockDefaultMessageCom(Context context, String component) {
        putString(context, "pref_notification_dock_default_message_com", component);
    }

    public static void setNotificationDockDefaultBrowserCom(Context context, String component) {
        putString(context, "pref_notification_dock_default_browser_com", component);
    }

    public static void setNotificationDockDefaultCameraCom(Context context, String component) {
        putString(context, "pref_notification_dock_default_camera_com", component);
    }

    // First runs

    public static boolean getFirstAutosync(Context context) {
        // True until setFirstAutosync(false) is stored, and again after restorePrefValue clears
        // the store.
        return getBoolean(context, "pref_first_autosync", true);
    }

    public static void setFirstAutosync(Context context, boolean first) {
        putBoolean(context, "pref_first_autosync", first);
    }

    public static void setIsFirstRunWelcome(Context context, boolean first) {
        putBoolean(context, "pref_is_first_run_welcome", first);
    }

    public static void setIsShowHideAppNotice(Context context, boolean show) {
        putBoolean(context, "pref_is_show_hide_app_notice", show);
    }

    public static void setIsShowTeachingView(Context context, boolean show) {
        putBoolean(context, "pref_is_show_teaching_view", show);
    }

    /** The folder preview style that setFolderPreviewBackground stores; "1" (the 2x2 grid) when unset. */
    public static String getFolderPreviewBackground(Context context) {
        return getString(context, "pref_folder_preview_background", "1");
    }

    public static int getFolderPreviewBackgroundColor(Context context) {
        // Same default as the search bar colour: white at alpha 0x66.
        return getInt(context, "pref_folder_preview_background_color", 0x66FFFFFF);
    }

    public static void setCommonChangeUnlockPattern(Context context, String pattern) {
        // Overwrites the pattern that UnlockPatternActivity checks for every request code except
        // 1107.
        putString(context, "pref_common_change_unlock_pattern", pattern);
    }

    public static void setAppLockUnlockPattern(Context context, String pattern) {
        // Overwrites the pattern that UnlockPatternActivity checks for request code 1107.
        putString(context, "pref_app_lock_unlock_pattern", pattern);
    }

    public static void setSearchBarBg(Context context, int style) {
        // A style index, stored as an int and read back by getSearchBarBg.
        putInt(context, "pref_search_bar_background", style);
    }

    public static void setSearchBarLogo(Context context, int logo) {
        putInt(context, "pref_search_bar_logo", logo);
    }

    public static void setNotificationAppsPkg(Context context, String key, String pkgs) {
        // pkgs should keep the "pkg;" form, because readers search it with a ";"-wrapped package
        // name.
        putString(context, key, pkgs);
    }

    /** The desktop grid that the customization picker's grid provider applies (GridCustomizationsProvider default_grid). */
    public static void setDesktopGridSize(Context context, int rows, int columns) {
        // Writes the same keys that getDesktopGridRow and getDesktopGridColumn read, so the drawer
        // grid follows too until the drawer has its own values.
        putInt(context, "pref_desktop_grid_row", rows);
        putInt(context, "pref_desktop_grid_column", columns);
    }


    /** True until the first-run terms are accepted (setIsFirstRunWelcome(false), Folder$1). */
    public static boolean getIsFirstRunWelcome(Context context) {
        // restorePrefValue carries this flag over, so resetting the settings does not bring the
        // first-run terms back.
        return getBoolean(context, "pref_is_first_run_welcome", true);
    }
}
