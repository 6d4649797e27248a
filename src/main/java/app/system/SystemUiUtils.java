/*
 * Static helpers for system UI queries. They check the overlay permission and read the MIUI
 * version by running getprop, caching it once parsed. They also report the status bar height and
 * whether a navigation bar is present, using framework resources with brand and system-property
 * overrides. The rest convert dp to pixels and start an activity with a toast if the launch fails.
 * The class is abstract and holds only static members, so it is used without an instance.
 */
package app.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import app.flags.DeviceFlags;

public abstract class SystemUiUtils {

    /**
     * Whether the Android is Nougat MR1 version or higher.
     */
    public static final boolean isNougatMr1OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;

    public static boolean canDrawOverlays(Context context) {
        boolean valid = true;
        if (!Settings.canDrawOverlays(context)) {
            valid = false;
        }

        return valid;
    }

    /**
     * -1 means not read yet or unreadable. Because a failure is never cached, each failed call
     * runs getprop again.
     */
    public static int cachedMiuiVersion = -1;

    /**
     * Get MIUI version.
     * @return the MIUI version number, or -1 if it is unknown
     */
    public static int getMiuiVersion() {
        if (cachedMiuiVersion != -1) {
            return cachedMiuiVersion;
        }
        BufferedReader reader = null;
        String line = null;
        try {
            // Only the first line of the process output is read. An IOException is swallowed,
            // leaving line null so the method returns -1.
            Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            reader = new BufferedReader(new InputStreamReader(
                    p.getInputStream()), 1024);
            String read = reader.readLine();
            reader.close();
            line = read;
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        if (line != null) {
            try {
                // The first character is dropped and the rest is parsed, so "V12" gives 12. Any
                // parse or substring failure falls through to -1 without caching.
                cachedMiuiVersion = Integer.parseInt(line.substring(1));
                return cachedMiuiVersion;
            } catch (Exception e) {
            }
        }
        return -1;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // The height is looked up by name in the framework's resources. When the id is missing, 0
        // is returned.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
        return statusBarHeight;
    }

    public static boolean hasNavigationBar(Resources resources) {
        boolean hasNav = false;

        // The framework's config_showNavigationBar gives the default answer, and the checks below
        // may override it.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNav = resources.getBoolean(id);
        }

        String sNavBarOverride;
        // This brand returns false before the property lookup, whatever the config says.
        if (TextUtils.equals("Meizu", Build.BRAND)) {
            return false;
        }
        try {
            // Hidden SystemProperties.get is reached by reflection. "1" forces false and "0"
            // forces true. Any other value, or a reflection failure, keeps the config result.
            @SuppressLint("PrivateApi")
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            sNavBarOverride = (String) m.invoke(c, "qemu.hw.mainkeys");
            // Android emulator
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
            // do nothing
        }
        return hasNav;
    }

    public static int dpToPx(float dp, DisplayMetrics dm) {
        // Rounds to the nearest pixel: 8 dp at density 2.0 gives 16.0, which becomes 16.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm));
    }

    /**
     * Starts the activity for the intent, or shows a toast when that fails.
     */
    public static void startActivityOrToast(Context context, Intent intent) {
        // The launch is delegated to DeviceFlags.startActivitySafely, and its false result
        // triggers a fixed English toast.
        if (!DeviceFlags.startActivitySafely(context, intent)) {
            Toast.makeText(context, "Failed to activate", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The height of the bar above the control center trigger's room: the status bar, as the length bar
     * ({@code ProgressChangeListener}) and the service count it, so the trigger keeps its place.
     */
    public static int getSystemBarHeight(Context context) {
        return getStatusBarHeight(context);
    }
}
