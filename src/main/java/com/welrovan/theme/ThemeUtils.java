/*
 * Static helpers for the theme store. They cover small SharedPreferences accessors for the chosen
 * theme package, per-category like flags and like counts, and the theme file name, plus a network
 * check, writing a Bitmap to a file, and up and down vote requests. Every preference write uses
 * commit(), which finishes writing before it returns. Like keys are built from the category string
 * plus a suffix, so two categories share state only when their strings are equal.
 */
package com.welrovan.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.android.wallpaper.module.WallpaperUtils2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import model.ThemeItem;

public abstract class ThemeUtils {
    public static final int DEFAULT_VALUE = 0;

    public static void setThemePackageName(Context context, String themePackageName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_package_name", themePackageName).commit();
    }

    public static String getThemePackageName(Context context) {
        // Falls back to the built-in package name until a value has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_package_name", "com.oro.launcher.Native");
    }

    public static boolean isLiked(Context context, String category) {
        // The key is the category plus a suffix, for example category "neon" reads "neon_is_like".
        // A category that was never set reads false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(category + "_is_like", false);
    }

    public static void setLiked(Context context, String category, boolean isLiked) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(category + "_is_like", isLiked).commit();
    }

    /**
     * The likeNum argument is only the default returned when no count has been saved for this
     * category. Once setLikeNum has run for it, the stored value is returned instead.
     */
    public static int getLikeNum(Context context, int likeNum, String category) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(category + "_like_num", likeNum);
    }

    public static void setLikeNum(Context context, int likeNum, String category) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(category + "_like_num", likeNum).commit();
    }

    /**
     * Returns true as soon as any reported network is CONNECTED. Returns false when the service is
     * missing, the list is null or empty, or none is connected.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getApplicationContext().getSystemService("connectivity");
        if (connectivity == null) {
            return false;
        }
        NetworkInfo[] infos = connectivity.getAllNetworkInfo();
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                // Each network's state and type name are printed to standard output while
                // scanning.
                System.out.println(i + "===\u72b6\u6001===" + infos[i].getState());
                System.out.println(i + "===\u7c7b\u578b===" + infos[i].getTypeName());
                if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compresses at quality 100 in the given format. Returns without writing for a null bitmap or
     * a null or empty path.
     */
    public static void saveBitmap(String path, Bitmap saveBmp, Bitmap.CompressFormat format) {
        if (saveBmp == null) {
            return;
        }
        if (path == null || path.equals("")) {
            return;
        }
        try {
            File fileName = new File(path);
            fileName.createNewFile();
            FileOutputStream fs = new FileOutputStream(fileName);
            // The finally closes the file stream even when compress or flush throws.
            try {
                BufferedOutputStream os = new BufferedOutputStream(fs);
                saveBmp.compress(format, 100, os);
                os.flush();
                os.close();
                fs.flush();
            } finally {
                fs.close();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Stores the same name under two keys in the file named after the package with "_preferences".
     * It writes once in device-protected storage when that context exists, and once in normal
     * storage, so the value can be read both before and after the user unlocks the device.
     */
    public static void saveThemeFileName(Context context, String fileName) {
        PreferenceManager.getDefaultSharedPreferences(context);
        String prefName = context.getPackageName() + "_preferences";
        Context deContext = ContextCompat.createDeviceProtectedStorageContext(context);
        if (deContext != null) {
            deContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString("theme_file_name", fileName).putString("theme_file_nametest", fileName).commit();
        }
        context.getSharedPreferences(prefName, 4).edit().putString("theme_file_name", fileName).putString("theme_file_nametest", fileName).commit();
    }

    /**
     * Items with a null sourceId are reported as third-party themes by package name, and all
     * others as themes by theme name. The request is sent asynchronously with no callback.
     */
    public static void voteUp(Context context, ThemeItem info) {
        Bundle params = new Bundle();
        String type = info.sourceId;
        params.putString("product", "Themes");
        params.putString("gaid", WallpaperUtils2.getPlayStoreVersion(context));
        if (type == null) {
            params.putString("class", "third_party_themes");
            params.putString("name", info.packageName);
        } else {
            params.putString("class", "theme");
            params.putString("name", info.themeName);
        }
        params.putString("vote", "1");
        WallpaperUtils2.requestAsync("https://votes.example/vote.php", params, null);
    }

    public static void voteDown(Context context, ThemeItem info) {
        Bundle params = new Bundle();
        String type = info.sourceId;
        params.putString("product", "Themes");
        if (type == null) {
            params.putString("class", "third_party_themes");
            params.putString("name", info.packageName);
        } else {
            // Unlike voteUp, the gaid field is sent only for items that have a sourceId.
            params.putString("gaid", WallpaperUtils2.getPlayStoreVersion(context));
            params.putString("class", "theme");
            params.putString("name", info.themeName);
        }
        params.putString("vote", "-1");
        WallpaperUtils2.requestAsync("https://votes.example/vote.php", params, null);
    }

    static {
        new Canvas();
    }
}
