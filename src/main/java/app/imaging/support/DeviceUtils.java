package app.imaging.support;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.UserManager;
import android.view.Display;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.flags.DeviceFlags;

/** Device facts (platform levels, screen and bar sizes, network) and small device actions. */
public final class DeviceUtils {
    private static final int SDK = Build.VERSION.SDK_INT;

    public static final boolean supportsRtl = SDK >= 17;
    public static final boolean useAnimationPost = SDK >= 16;
    public static final boolean useCustomInterpolator = SDK >= 21;
    public static final boolean isScrollProxyEnabled = SDK >= 21;
    public static final boolean supportsAppMessaging = SDK >= 15;
    /** PixelCopy of a window region is API 26. */
    public static final boolean supportsPixelCopy = SDK >= 26;
    /** Adaptive icons, which icon shapes need, are API 26. */
    public static final boolean supportsIconShape = SDK >= 26;

    private DeviceUtils() {
    }

    /** Home and lock wallpapers can be set apart (WallpaperManager.FLAG_LOCK). */
    public static boolean supportsWallpaperFlags() {
        return SDK >= 24;
    }

    public static boolean supportsLockScreen() {
        return SDK >= 24;
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPx(Context context, float dp) {
        return DeviceFlags.dpToPx(dp, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context.getResources(), "status_bar_height");
    }

    public static int getNavigationBarHeight(Resources resources) {
        return getSystemDimen(resources, "navigation_bar_height");
    }

    private static int getSystemDimen(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight(Resources resources) {
        return resources.getDisplayMetrics().heightPixels;
    }

    /** The real display is taller or wider than the app's area by the navigation bar. */
    public static boolean hasNavigationBar(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        Point real = new Point();
        Point size = new Point();
        display.getRealSize(real);
        display.getSize(size);
        return real.y > size.y || real.x > size.x;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /** The user's credential-protected storage is unlocked (always so before API 24). */
    public static boolean isUnlocked(Context context) {
        if (SDK < 24) {
            return true;
        }
        UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return um == null || um.isUserUnlocked();
    }

    public static Intent createLaunchIntent(String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * True when the default resolution is not among the candidates, which is the case when the
     * platform resolves to its chooser.
     */
    public static boolean wouldLaunchResolverActivity(ResolveInfo ri, List<ResolveInfo> riList) {
        if (ri == null) {
            return true;
        }
        for (ResolveInfo info : riList) {
            if (info.activityInfo.name.equals(ri.activityInfo.name)
                    && info.activityInfo.packageName.equals(ri.activityInfo.packageName)) {
                return false;
            }
        }
        return true;
    }

    /** The only system app among the candidates; null when there is none or more than one. */
    public static ResolveInfo getSingleSystemActivity(PackageManager pm, List<ResolveInfo> candidates) {
        ResolveInfo result = null;
        for (ResolveInfo info : candidates) {
            try {
                if ((pm.getApplicationInfo(info.activityInfo.packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    if (result != null) {
                        return null;
                    }
                    result = info;
                }
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return result;
    }

    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        return DeviceFlags.createIconBitmap(icon, context);
    }

    public static Drawable toDrawable(Bitmap bitmap, Context context) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Starts the system uninstall screen for the package. */
    public static void uninstallPackage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Sets the drawable resource of another package's resources as the wallpaper. */
    public static void setWallpaperByResId(Context context, Resources resources, int resId) {
        try (InputStream in = resources.openRawResource(resId)) {
            WallpaperManager.getInstance(context).setStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The view as drawn: its own draw into a bitmap of its size. */
    public static Bitmap captureView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The view's area of the window, copied from the window's surface; null when the copy fails. */
    public static Bitmap captureWindow(Window window, View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        android.graphics.Rect rect = new android.graphics.Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        HandlerThread thread = new HandlerThread("capture");
        thread.start();
        CountDownLatch latch = new CountDownLatch(1);
        int[] result = {-1};
        try {
            PixelCopy.request(window, rect, bitmap, copyResult -> {
                result[0] = copyResult;
                latch.countDown();
            }, new Handler(thread.getLooper()));
            latch.await(1, TimeUnit.SECONDS);
        } catch (Exception e) {
            return null;
        } finally {
            thread.quitSafely();
        }
        return result[0] == PixelCopy.SUCCESS ? bitmap : null;
    }

    /**
     * The app that handles the intent as a preview-grid entry (its activity, label and icon);
     * null when no installed app handles it.
     */
    public static model.ShareTarget createShareTarget(Context context, Intent intent, PackageManager pm) {
        ResolveInfo info = pm.resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        model.ShareTarget target = new model.ShareTarget();
        target.packageName = info.activityInfo.packageName;
        target.className = info.activityInfo.name;
        target.componentName = new ComponentName(target.packageName, target.className);
        target.label = String.valueOf(info.loadLabel(pm));
        target.icon = createIconBitmap(info.loadIcon(pm), context);
        return target;
    }
}
