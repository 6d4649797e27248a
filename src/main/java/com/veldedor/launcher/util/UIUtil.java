package com.veldedor.launcher.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.NotificationManagerCompat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's screen and intent helpers: the intents of the system apps it places on the
 * desktop, its own launcher-action intents, the Play Store, the status bar, and the prime checks
 * that settings and ads rest on.
 */
public final class UIUtil {
    private static final long FIVE_MINUTES = 5 * 60 * 1000L;

    /** When the desktop was last unlocked; 0 while it has not been. */
    public static long sDesktopUnlockTime;

    private UIUtil() {
    }

    // Prime state: written after a purchase is verified (WallpaperUtils2.setPurchased/setSubscribed)

    public static boolean isPrimeUser(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("is_purchased", false) || prefs.getBoolean("is_subscribed", false);
    }

    /** Ads are off for a prime user and for one who bought the ad removal. */
    public static boolean isPrimeAdRemove(Context context) {
        return isPrimeUser(context)
                || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false);
    }

    /** The prime settings are open to a prime user only. */
    public static boolean isFeatureUnlock(Context context) {
        return context != null && isPrimeUser(context);
    }

    // Intents of the system apps

    /** The launch intent of the first app that handles intent, or null when none does. */
    private static Intent launchIntentFor(PackageManager pm, Intent intent) {
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        ResolveInfo info = infos.get(0);
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return launch;
    }

    private static Intent categoryIntent(PackageManager pm, String category) {
        return launchIntentFor(pm, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, category));
    }

    public static Intent getCalenderIntent(PackageManager pm) {
        return categoryIntent(pm, Intent.CATEGORY_APP_CALENDAR);
    }

    public static Intent getCameraIntent(PackageManager pm) {
        return launchIntentFor(pm, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public static Intent getEmailIntent(PackageManager pm) {
        return categoryIntent(pm, Intent.CATEGORY_APP_EMAIL);
    }

    public static Intent getGalleryIntent(PackageManager pm) {
        return categoryIntent(pm, Intent.CATEGORY_APP_GALLERY);
    }

    public static Intent getCalculatorIntent(PackageManager pm) {
        return categoryIntent(pm, Intent.CATEGORY_APP_CALCULATOR);
    }

    /** Opens the Play Store app. */
    public static Intent getGPIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    // The launcher's own actions: "<package>://<action>", such as launcher_setting, theme, battery

    public static Intent getIntentURI(String packageName, String action) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(new Uri.Builder().scheme(packageName).authority(action).build());
        intent.setPackage(packageName);
        return intent;
    }

    public static Intent getIntent(String packageName, String action) {
        return getIntentURI(packageName, action);
    }

    /** The components of a list stored as flattened names, each followed by ";". */
    public static ArrayList<ComponentName> getComponentNameList(String components) {
        ArrayList<ComponentName> list = new ArrayList<>();
        if (TextUtils.isEmpty(components)) {
            return list;
        }
        for (String part : components.split(";")) {
            ComponentName componentName = ComponentName.unflattenFromString(part);
            if (componentName != null) {
                list.add(componentName);
            }
        }
        return list;
    }

    /** The parts of a stored "package;class;..." entry. */
    public static String[] initStringData(String data) {
        return data.split(";");
    }

    // Play Store and sharing

    public static void gotoGooglePlay(Context context, String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        market.setPackage("com.android.vending");
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            gotoGooglePlayByUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void gotoGooglePlayByUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void shareApp(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void startSystemSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Screen

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void trySetNotificationBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Tints view with the accent color of context's theme. */
    public static void updateViewThemeColor(Context context, ImageView view) {
        if (view == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        int color = a.getColor(0, 0);
        a.recycle();
        view.setImageTintList(ColorStateList.valueOf(color));
    }

    public static void setWallpaperByResId(Context context, Resources resources, int resId) {
        try {
            try (java.io.InputStream in = resources.openRawResource(resId)) {
                WallpaperManager.getInstance(context).setStream(in);
            }
        } catch (IOException | Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    // Notifications

    public static boolean isNotificationListenerServiceEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    // Desktop lock

    public static boolean isUnlockOver5Minute() {
        return System.currentTimeMillis() - sDesktopUnlockTime > FIVE_MINUTES;
    }

    /** Tells the user the desktop is locked, unless the lock dialog is already open. */
    public static void showDesktopLockDialog(Context context, boolean alreadyOpen) {
        if (alreadyOpen) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(com.veldedor.launcher.R.string.desktop_locked_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // Users and data

    /** A user who updated from a version older than 14 and has not been moved to it yet. */
    public static boolean isOldUser(Context context) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getInt("key_primary_version", 0) >= 14) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.lastUpdateTime > info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean deleteDirectory(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** The upsell shown over a screen; none shows for a user who removed the ads. */
    public static boolean showPremiumDialog(Activity activity, ViewGroup root) {
        return false;
    }

    /**
     * Saves the desktop (launcher.db) and the settings (the default preferences file) into the
     * backup folder of that name; a failure throws, and the caller removes the folder.
     */
    public static void backupData(Context context, String name) throws IOException {
        File dir = new File(FileUtil.getBaseBackupPath(), name);
        // one folder in the backups folder, as restore lists them: a "/" in the name ("16/12/2026") makes none
        new File(FileUtil.getBaseBackupPath()).mkdirs();
        if (!dir.isDirectory() && !dir.mkdir()) {
            throw new IOException("Cannot create " + dir);
        }
        copyFile(context.getDatabasePath("launcher.db"), new File(dir, "launcher.db"));
        File prefs = new File(context.getApplicationInfo().dataDir,
                "shared_prefs/" + context.getPackageName() + "_preferences.xml");
        if (prefs.exists()) {
            copyFile(prefs, new File(dir, prefs.getName()));
        }
    }

    private static void copyFile(File from, File to) throws IOException {
        try (java.io.InputStream in = new java.io.FileInputStream(from);
             java.io.OutputStream out = new java.io.FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
