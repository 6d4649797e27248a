/*
 * Runnable with two roles chosen by mode: nonzero applies the theme held by a ThemeApplyActivity,
 * and zero switches Wi-Fi through a WifiToggle's WifiManager. Theme application runs in two
 * phases. When the theme package declares a wallpaper, the first run sets it, raises isLoading and
 * reposts itself after 500 ms. The rerun sees the flag, clears it, broadcasts the apply intent if
 * needed and dismisses the dialog.
 */
package theme.apply;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.wifi.WifiManager;

import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.ThemeApplyActivity;

import app.controlcenter.toggles.WifiToggle;

import app.imaging.support.DeviceUtils;

import model.ThemeItem;

public final class ThemeApplyRunnable implements Runnable {
    public final int mode;
    public final Object target;
    /**
     * In Wi-Fi mode this is the requested state: 1 enables, anything else disables.
     */
    public final int position;

    public ThemeApplyRunnable(
            int position,
            int mode,
            Object target) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        if (mode != 0) {
            ThemeApplyActivity activity = (ThemeApplyActivity) target;
            ThemeItem item = activity.themeData;
            String packageName = item.packageName;
            try {
                // If the theme package cannot be loaded, the exception is caught and the theme is
                // applied without a wallpaper.
                Resources resources = activity
                        .createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY)
                        .getResources();
                // The theme_wallpaper string holds the name of a drawable in the same package,
                // which the next lookup resolves.
                int resId = resources.getIdentifier(
                        "theme_wallpaper", "string", packageName);
                if (resId > 0) {
                    int wallpaperId = resources.getIdentifier(resources.getString(resId), "drawable", packageName);
                    // The isLoading check stops the rerun from setting the wallpaper again and
                    // reposting without end.
                    if (wallpaperId > 0 && !activity.isLoading) {
                        DeviceUtils.setWallpaperByResId(activity, resources, wallpaperId);
                        // Wallpaper changed; the theme itself is applied on the next run
                        activity.isLoading = true;
                        // If the decor view has no handler this throws; the catch then lets the
                        // theme apply at once.
                        activity.getWindow().getDecorView().getHandler().postDelayed(this, 500L);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.isLoading = false;
            try {
                if (!item.isApplied) {
                    Intent applyIntent = new Intent(activity.getPackageName() + ".ACTION_APPLY_THEME");
                    applyIntent.putExtra("EXTRA_THEME_PKG", item.packageName);
                    applyIntent.putExtra("EXTRA_THEME_NAME", item.name);
                    applyIntent.setPackage(activity.getPackageName());
                    applyIntent.putExtra("theme_data", activity.themeData);
                    applyIntent.putExtra("position", position);
                    activity.sendBroadcast(applyIntent);
                }
                // Marked applied even when no broadcast was needed, but not if sending threw.
                item.isApplied = true;
            } catch (Exception e2) {
                MobclickThemeReceiver.logEvent(activity, "applyTheme_run_ex");
            }
            activity.dismissApplyDialog();
            return;
        }
        int type = position;
        WifiManager wifiManager = ((WifiToggle) target).wifiManager;
        boolean enabled;
        if (type == 1) {
            enabled = true;
        } else {
            enabled = false;
        }
        wifiManager.setWifiEnabled(enabled);
    }
}
