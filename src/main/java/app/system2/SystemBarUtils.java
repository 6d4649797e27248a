/*
 * Static helpers for device-specific screen checks: an overlay permission test through
 * AppOpsManager.checkOp called by reflection, a MIUI version read from getprop output, and status
 * and navigation bar heights from framework dimen resources. getNavigationBarHeight consults
 * hasNavigationBar, and both give 0 or false on Meizu devices. getMiuiVersion caches in
 * miuiVersion, where -1 means not yet known.
 */
package app.system2;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import com.welrovan.sidebar.EyeProtectionActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public abstract class SystemBarUtils {
    public static final boolean isAndroid7Plus;
    public static int miuiVersion;
    public static final boolean enabled = true;

    static {
        int v = Build.VERSION.SDK_INT;
        isAndroid7Plus = v >= 25;
        miuiVersion = -1;
    }

    public static boolean hasOverlayPermission(EyeProtectionActivity activity) {
        // Reported as granted when the check itself cannot be performed
        boolean hasPermission = true;

        AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            Object result = checkOp.invoke(appOpsManager, 24, Binder.getCallingUid(), activity.getPackageName());
            // Any mode other than MODE_ALLOWED, such as MODE_IGNORED or MODE_ERRORED, counts as
            // not granted.
            hasPermission = AppOpsManager.MODE_ALLOWED == (int) result;
        } catch (Exception e) {
            // Ignore
        }
        return hasPermission;
    }

    public static int getMiuiVersion() {
        // A failed lookup leaves -1, so the next call runs the command again instead of reusing a
        // failure.
        if (SystemBarUtils.miuiVersion != -1) {
            return SystemBarUtils.miuiVersion;
        }

        String miui = null;
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            miui = bufferedReader.readLine();
            bufferedReader.close();
        } catch (IOException e) {
            // Ignore
        } finally {
            try {
                if (null != bufferedReader) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                // Ignore
            }
            if (null != process) {
                // The process is destroyed even after a failed read so getprop is not left
                // running.
                process.destroy();
            }
        }

        if (null != miui) {
            try {
                // substring(1) drops the first character, e.g. "V12" parses to 12; an empty line
                // or a non-numeric rest throws and is caught, leaving -1.
                miuiVersion = Integer.parseInt(miui.substring(1));
            } catch (Exception e) {
                // Ignore
            }
        }
        return miuiVersion;
    }

    public static int getNavigationBarHeight(Resources resources) {
        try {
            if (TextUtils.equals("Meizu", Build.BRAND)) {
                return 0;
            }
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // The height is returned only if the framework defines the dimen (id above 0) and
            // hasNavigationBar agrees; exceptions are printed and give 0.
            if (resourceId > 0
                    && hasNavigationBar(resources)) {
                return resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means no such resource, so 0 is returned; otherwise the height comes back in
        // pixels.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean hasNavigationBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavBar = false;
        if (id > 0) {
            hasNavBar = resources.getBoolean(id);
        }
        if (TextUtils.equals("Meizu", Build.BRAND)) {
            return false;
        }
        // The qemu.hw.mainkeys property, read through SystemProperties.get by reflection,
        // overrides the resource: "1" forces false, "0" forces true, and other values or a
        // reflection failure keep the resource value.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavBar = true;
            }
        } catch (Exception e) {
            // Ignore
        }
        return hasNavBar;
    }
}
