package com.welrovan.theme.store.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Crops a wallpaper bitmap to the size the launcher wants and sets it through WallpaperManager on
 * the home screen (mode 1), the lock screen (mode 2) or both (any other mode).
 */
public final class WallpaperUtils {
    public static final String KEY_SUGGEST_WIDTH = "pref_suggest_wallpaper_width";
    public static final String KEY_SUGGEST_HEIGHT = "pref_suggest_wallpaper_height";

    private WallpaperUtils() {
    }

    /**
     * The size the store crops to: twice the display width, for a scrolling home screen, by the
     * display height.
     */
    public static PointF getWallpaperSuggest(Resources resources, WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        if (size.x <= 0 || size.y <= 0) {
            size.set(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels);
        }
        int width = Math.min(size.x, size.y);
        int height = Math.max(size.x, size.y);
        return new PointF(width * 2, height);
    }

    /**
     * Scales the bitmap to size's height and cuts the centre of a wider one to size's width; a narrower one
     * keeps its shape (a single screen crop stays one screen, as the set screen shows it). crop, if given,
     * is the part of the source to use. A null size returns the (cropped) source.
     */
    public static Bitmap cropWallpaperBitmap(Bitmap bitmap, PointF size, Rect crop) {
        Rect src = crop != null ? new Rect(crop) : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (size == null || size.x <= 0 || size.y <= 0) {
            return crop == null ? bitmap : Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height());
        }
        int width = (int) size.x;
        int height = (int) size.y;
        float targetRatio = size.x / size.y;
        float srcRatio = ((float) src.width()) / src.height();
        if (srcRatio > targetRatio) {
            int w = Math.round(src.height() * targetRatio);
            src.left += (src.width() - w) / 2;
            src.right = src.left + w;
        } else {
            width = Math.max(1, Math.round(height * srcRatio));
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, src, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    public static void realSetWallpaper(Context context, Bitmap bitmap, PointF size) throws IOException {
        realSetWallpaper(context, bitmap, size, 0);
    }

    /** Mode 1 sets the home screen, mode 2 the lock screen, any other mode both. */
    public static void realSetWallpaper(Context context, Bitmap bitmap, PointF size, int mode) throws IOException {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        if (size != null && size.x > 0 && size.y > 0) {
            wallpaperManager.suggestDesiredDimensions((int) size.x, (int) size.y);
        }
        if (mode != 2) {
            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
        }
        if (mode != 1) {
            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
        }
    }

    /** Remembers the dimensions WallpaperManager was last asked for. */
    public static void saveSuggestWallpaperDimension(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(KEY_SUGGEST_WIDTH, wallpaperManager.getDesiredMinimumWidth())
                .putInt(KEY_SUGGEST_HEIGHT, wallpaperManager.getDesiredMinimumHeight())
                .apply();
    }

    /** Remembers the dimensions a theme's wallpaper at path was set with. */
    public static void saveSpecialSuggestWallpaperDimension(Context context, String path, PointF size) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(KEY_SUGGEST_WIDTH + "_" + path, (int) size.x)
                .putInt(KEY_SUGGEST_HEIGHT + "_" + path, (int) size.y)
                .apply();
    }

    /** The system's current wallpaper as a bitmap (NotificationCenterView crops its background from it), or null. */
    public static Bitmap getCurrentWallpaper(Context context) {
        android.graphics.drawable.Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
        if (wallpaper instanceof android.graphics.drawable.BitmapDrawable) {
            return ((android.graphics.drawable.BitmapDrawable) wallpaper).getBitmap();
        }
        if (wallpaper == null || wallpaper.getIntrinsicWidth() <= 0 || wallpaper.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(wallpaper.getIntrinsicWidth(), wallpaper.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        wallpaper.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        wallpaper.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The part of the current wallpaper that one screen shows, blurred (the control centre's full-screen
     * background). left and top place the screen on the wallpaper; a negative value centres it on that axis
     * (the control centre passes 0, -1: the first page, centred vertically). Null without a wallpaper bitmap.
     */
    public static Bitmap getScreenBitmapBlur(Context context, int left, int top) {
        Bitmap wallpaper = getCurrentWallpaper(context);
        if (wallpaper == null) {
            return null;
        }
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, wallpaper.getWidth());
        int height = Math.min(metrics.heightPixels, wallpaper.getHeight());
        int x = left < 0 ? (wallpaper.getWidth() - width) / 2 : Math.min(left, wallpaper.getWidth() - width);
        int y = top < 0 ? (wallpaper.getHeight() - height) / 2 : Math.min(top, wallpaper.getHeight() - height);
        return com.veldedor.launcher.Utilities.blurBitmap(context, Bitmap.createBitmap(wallpaper, x, y, width, height), 0.25f, 25f);
    }

    /** The wallpaper's size was saved again: the blurred copy kept for the blur views (BlurWallpaperTask) is made anew. */
    public static void clearWallpaperCache() {
        if (app.blur.BlurWallpaperTask.instance != null) {
            app.blur.BlurWallpaperTask.instance.onWallpaperChanged();
        }
    }
}
