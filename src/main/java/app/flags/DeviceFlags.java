package app.flags;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * The platform levels the app's code paths rely on, and the small helpers around them: starting an
 * activity without crashing, dp to px, a launcher-sized icon bitmap, and laying a window out
 * behind transparent system bars.
 */
public final class DeviceFlags {
    private static final int SDK = Build.VERSION.SDK_INT;

    /** Oreo and later. */
    public static final boolean enabled = SDK >= 26;
    public static final boolean isAtLeastS = SDK >= 31;
    public static final boolean isAtLeastT = SDK >= 33;
    /** BLUETOOTH_CONNECT is a runtime permission from S on. */
    public static final boolean needsBluetoothPermission = SDK >= 31;
    /** Runtime permissions can be asked for from M on. */
    public static final boolean promptForPermission = SDK >= 23;
    /** Media sessions, the next alarm clock and LauncherApps came with Lollipop. */
    public static final boolean musicEnabled = SDK >= 21;
    public static final boolean alarmEnabled = SDK >= 21;
    public static final boolean useLauncherAppsApi = SDK >= 21;
    public static final boolean trimEnabled = SDK >= 21;
    /** TextClock formats, real display metrics and multi-user came with Jelly Bean MR1. */
    public static final boolean dateFormatEnabled = SDK >= 17;
    public static final boolean useRealMetrics = SDK >= 17;
    public static final boolean useUserApi = SDK >= 17;
    /** Adaptive icons, whose clock icon hands can be drawn, came with Oreo. */
    public static final boolean iconHandsSupported = SDK >= 26;
    /** From T on the wallpaper bitmap can't be read without storage access: the default is used. */
    public static final boolean useDefaultWallpaper = SDK >= 33;

    private DeviceFlags() {
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    // Starting activities

    /**
     * Starts intent; false when no app can take it or it is not allowed. The caller tells the user
     * (SystemUiUtils.startActivityOrToast in its own words); the helpers below say the app isn't installed.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("DeviceFlags", "Unable to start " + intent, e);
            return false;
        }
    }

    public static void start(Context context, Intent intent) {
        launchIntent(context, intent);
    }

    public static void startActivity(Context context, Intent intent) {
        launchIntent(context, intent);
    }

    public static void launchIntent(Context context, Intent intent) {
        if (!startActivitySafely(context, intent)) {
            Toast.makeText(context, com.veldedor.launcher.R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openIntent(Context context, Intent intent) {
        launchIntent(context, intent);
    }

    // Icons

    /** icon drawn into a square bitmap of the launcher icon size. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, size, size);
        icon.draw(canvas);
        canvas.setBitmap(null);
        return bitmap;
    }

    public static Bitmap toIconBitmap(Drawable icon, Context context) {
        return createIconBitmap(icon, context);
    }

    public static Bitmap adaptIcon(Drawable icon, Context context) {
        return createIconBitmap(icon, context);
    }

    // Windows laid out behind transparent system bars

    private static void layOutBehindBars(Window window, int extraFlags) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | extraFlags);
    }

    /** Content under the status bar, which turns transparent. */
    public static void setupStatusBar(Window window) {
        layOutBehindBars(window, 0);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Content under the navigation bar too, which turns transparent. */
    public static void setupNavigationBar(Window window) {
        layOutBehindBars(window, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /** Both bars transparent with the content under them. */
    public static void setupSystemBars(Window window) {
        setupStatusBar(window);
        setupNavigationBar(window);
    }

    public static void setupWindow(Window window) {
        setupStatusBar(window);
    }

    public static void prepareWindow(Window window) {
        setupStatusBar(window);
    }

    public static void configureWindow(Window window) {
        setupStatusBar(window);
    }

    public static void applyFullscreenFlags(Window window) {
        setupStatusBar(window);
    }

    public static void applyWindowStyle(Window window) {
        setupSystemBars(window);
    }

    public static void applyWindowTheme(Window window) {
        setupSystemBars(window);
    }

    /** Opaque white status bar with dark icons, drawn by the window. */
    public static void applyTo(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void applyLayoutFlags(Window window) {
        setupNavigationBar(window);
    }
}
