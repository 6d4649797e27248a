package app.blur;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.google.android.renderscript.Toolkit;
import com.ixlevia.widget.MultiTaskRunnable;

import java.io.File;
import java.util.ArrayList;

import app.dispatch.SwitchRunnable;
import blur.WallpaperChangeListener;

/**
 * The launcher's blurred wallpaper, one per process: the current wallpaper scaled to the screen
 * and blurred, drawn behind the notification centre's rows and the blur widgets. load() makes it
 * on a new thread (SwitchRunnable kind 12: from the cached blur file, else from pendingBitmap or
 * the system wallpaper, then saved), and updateRunnable (MultiTaskRunnable kind 10) tells the
 * listeners when a new one is ready.
 */
public final class BlurWallpaperTask {
    public static BlurWallpaperTask instance;

    public final Context context;
    public final WallpaperManager wallpaperManager;
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable updateRunnable = new MultiTaskRunnable(this, 10);
    public final ArrayList<WallpaperChangeListener> listeners = new ArrayList<>();
    /** A wallpaper just set, to blur instead of reading the system's. */
    public Bitmap pendingBitmap;
    /** The blurred wallpaper, screen sized; null while it is being made. */
    public Bitmap blurBitmap;
    /** A translucent fill shown instead when blurring failed. */
    public Bitmap maskBitmap;
    public int wallpaperWidth;
    /** Clamped to 3..25 before use. */
    public int blurRadius = 25;
    /** How far the blurred picture is shifted left, following the wallpaper's scroll. */
    public int offset;
    public final Canvas canvas = new Canvas();
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BlurWallpaperTask(Context context) {
        this.context = context;
        this.wallpaperManager = WallpaperManager.getInstance(context);
    }

    public static synchronized BlurWallpaperTask getInstance(Context context) {
        if (instance == null) {
            instance = new BlurWallpaperTask(context.getApplicationContext());
        }
        return instance;
    }

    /** Makes the blurred wallpaper again, off the main thread. */
    public void load() {
        new Thread(new SwitchRunnable(this, 12)).start();
    }

    /** A blurred copy of bitmap at blurRadius, or null when it can't be blurred. */
    public Bitmap blur(Bitmap bitmap) {
        try {
            return Toolkit.INSTANCE.blur(bitmap, blurRadius);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The wallpaper changed (Launcher's WALLPAPER_CHANGED broadcast): the blur saved in image/blur is
     * of the old one, and the loader would show it as it is, so it is deleted and the blur made again.
     */
    public void onWallpaperChanged() {
        new File(context.getDir("image", 0), "blur").delete();
        load();
    }
}
