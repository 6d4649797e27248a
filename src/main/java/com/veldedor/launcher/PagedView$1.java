/*
 * Runnable that does one of several unrelated jobs, chosen by the action code passed in with its
 * target object. run() casts target to the type that code expects, so each code must be paired
 * with the matching object or the cast throws. Actions 0 and 2 repost themselves: 0 polls a
 * scroller until it stops, and 2 rechecks an icon's on-screen position every five seconds. Action
 * 5 derives a light or dark verdict from a wallpaper palette and rewrites label and indicator
 * settings when that verdict changes. Action 6 collects apps with no items that are not hidden and
 * adds and binds them. Actions 3, 7 and 8 do nothing, and any other code treats target as a
 * Workspace.
 */
package com.veldedor.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.palette.graphics.Palette;

import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.hideapps.App;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.AutoChangeColorUtil;

import java.util.ArrayList;
import java.util.Collections;

final class PagedView$1 implements Runnable {

    /**
     * Selects the branch in run(); a reposted instance keeps this value, so a self-reposting
     * action stays that action.
     */
    public final int action;
    /**
     * Object the chosen action works on; its real type depends on action (PagedView, Folder$1,
     * BubbleTextView, FolderIcon, LauncherModel or Workspace).
     */
    final Object target;

    public PagedView$1 (final Object t, final int a) {
        action = a;
        target = t;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Polls every 500 ms while the scroller is still moving; once isFinished() returns
                // true it is not reposted, so the loop ends by itself.
                if (!((PagedView) target).mScroller.isFinished()) {
                    ((PagedView) target).postDelayed(this, 500L);
                }
                break;

            case 1:
                // The event is logged only if a purchase is still pending when this runs; the
                // activity is reached through the Folder$1 target's this$0.
                if (ABCPrimeFeaturesPrefActivity.isPurchasePending((ABCPrimeFeaturesPrefActivity) ((Folder$1) target).this$0)) {
                    com.android.wallpaper.module.WallpaperUtils2.logEvent((ABCPrimeFeaturesPrefActivity) ((Folder$1) target).this$0,
                        "click_pay_not_show_gpui_10s_timeout");
                }
                break;

            case 2: {
                // Bounce the icon once each time it comes on screen; re-checked every 5 seconds.
                final BubbleTextView textView = (BubbleTextView) target;
                // getLocationInWindow fills the array that getWindowLocation returns, so index 0
                // holds the x and index 1 the y of the view's top-left corner in the window.
                textView.getLocationInWindow(BubbleTextView.getWindowLocation(textView));
                final int widthPixels = textView.getResources().getDisplayMetrics().widthPixels;
                final int heightPixels = textView.getResources().getDisplayMetrics().heightPixels;

                // The icon counts as on screen when x lies in 0..width and y in 1..height
                // inclusive; a y of exactly 0 is treated as off screen.
                if (BubbleTextView.getWindowLocation(textView)[0] >= 0
                        && BubbleTextView.getWindowLocation(textView)[0] <= widthPixels
                        && BubbleTextView.getWindowLocation(textView)[1] > 0
                        && BubbleTextView.getWindowLocation(textView)[1] <= heightPixels) {
                    // The flag is set before the animation starts, so the icon plays one bounce
                    // per visit rather than one on every 5 s pass while it stays visible.
                    if (!BubbleTextView.isBounceShown(textView)) {
                        BubbleTextView.setBounceShown(textView, true);

                        final AnimatorSet anim = new AnimatorSet();
                        anim.setDuration(1000L);
                        anim.setInterpolator(new AccelerateDecelerateInterpolator());
                        // Seven keyframes over 1000 ms give six steps of about 167 ms each: a
                        // rest, up 30 px, back to 0, up 15 px, back to 0, and a final rest.
                        anim.playTogether(ObjectAnimator.ofFloat(textView, "translationY",
                            0f, 0f, -30f, 0f, -15f, 0f, 0f));
                        anim.start();
                    }
                } else {
                    // Clearing the flag when the icon leaves the screen lets its next return
                    // trigger a fresh bounce.
                    BubbleTextView.setBounceShown(textView, false);
                }

                // Reposted on every pass, whether the icon is on or off screen, so the check keeps
                // running until the callback is removed from the view.
                textView.postDelayed(this, 5000L);
                break;
            }

            case 3:
                break;

            case 4:
                FolderIcon.runDeferredUpdate((FolderIcon) target);
                break;

            case 5:
                // Works only with automatic color mode on and night mode off; in any other case
                // the stored settings are left untouched.
                if (SettingData.getColorModeAuto(((LauncherLoadingTermsView) ((Folder$1) target).this$0).getContext())) {
                    final View view = (LauncherLoadingTermsView) ((Folder$1) target).this$0;

                    if (!SettingData.getNightModeEnable(view.getContext())) {
                        final Context viewContext = view.getContext();

                        // Build the wallpaper palette, preferring the system wallpaper colors
                        try {
                            // The palette lives in the static
                            // AutoChangeColorUtil.mWallpaperPalette, so a palette stored earlier
                            // makes the null check below skip the bitmap fallback.
                            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(viewContext);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                // On API 27 and later, the system wallpaper's primary color
                                // becomes a single swatch with population 5, and a palette is
                                // built from that swatch.
                                final WallpaperColors colors = com.badlogic.gdx.backends.android.WallpaperColorsCompat.getSystemColors(wallpaperManager);

                                if (colors != null) {
                                    final Color primaryColor = colors.getPrimaryColor();
                                    final ArrayList<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>();
                                    swatches.add(new Palette.Swatch(primaryColor.toArgb(), 5));
                                    AutoChangeColorUtil.mWallpaperPalette = new Palette.Builder(swatches).generate();
                                }
                            }

                            // Falls back to sampling the wallpaper bitmap when no palette is
                            // stored; clearFilters() keeps the near-white and near-black colors
                            // that Palette's default filter would drop.
                            if (AutoChangeColorUtil.mWallpaperPalette == null) {
                                // Any exception while reading the wallpaper is caught below and
                                // printed, which leaves whatever palette was already stored.
                                final Bitmap bitmap = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap();

                                if (bitmap != null && !bitmap.isRecycled()) {
                                    AutoChangeColorUtil.mWallpaperPalette = Palette.from(bitmap).clearFilters()
                                        .generate();
                                } else {
                                    AutoChangeColorUtil.mWallpaperPalette = null;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The shared field is read again here, so if the current attempt failed
                        // this can be a palette built on an earlier run.
                        final Palette palette = AutoChangeColorUtil.mWallpaperPalette;

                        if (palette != null) {
                            final String isLight;

                            // The verdict is held as the string "true" or "false" to match the
                            // String that getWallpaperIsLight returns; any palette that is not
                            // super light counts as "false".
                            if (AutoChangeColorUtil.isSuperLight(palette)) {
                                isLight = "true";
                            } else {
                                AutoChangeColorUtil.isSuperDark(palette);
                                isLight = "false";
                            }

                            final String storedIsLight = SettingData.getWallpaperIsLight(view.getContext());

                            // Settings are rewritten only when nothing is stored yet or the
                            // verdict differs from the stored one, so repeated runs on the same
                            // wallpaper write nothing.
                            if (storedIsLight == null || !storedIsLight.equals(isLight)) {
                                final int colorRes;

                                // A light wallpaper selects the light label color and turns the
                                // weather-icon flag on; a dark one selects the dark label color
                                // and turns it off.
                                if (isLight.equals("true")) {
                                    SettingData.setWeatherIcon(LauncherApplication.getContext(), Boolean.TRUE);
                                    colorRes = R.color.wallpaper_light_label;
                                } else {
                                    SettingData.setWeatherIcon(LauncherApplication.getContext(), Boolean.FALSE);
                                    colorRes = R.color.wallpaper_dark_label;
                                }

                                // The page indicator and the desktop labels get the same resolved
                                // color, the drawer style is set to "Dark" in both branches, and
                                // the new verdict is saved last.
                                SettingData.setPageIndicatorColor(view.getContext(),
                                    view.getResources().getColor(colorRes));
                                SettingData.setDesktopIconLabelColor(view.getContext(),
                                    view.getResources().getColor(colorRes));
                                SettingData.setDrawerBgColorStyle(view.getContext(), "Dark");
                                SettingData.setWallpaperIsLight(view.getContext(), isLight);
                            }
                        }
                    }
                }

                break;

            case 6:
                final Context context = LauncherModel.getApp((LauncherModel) target).getContext();


                // Despite its name, this list holds the apps to pass to addAndBindAddedApps; when
                // Utilities.IS_IOS_LAUNCHER is set, apps go into a stored string instead.
                final ArrayList<AppInfo> removeList = new ArrayList<AppInfo>();

                // The background app list is walked and its items looked up while sBgLock is held;
                // the adding and binding below runs after the lock is released.
                synchronized (LauncherModel.sBgLock) {
                    final ArrayList<App> hideApps = SettingData.getHideApps(context);

                    for (final AppInfo info : ((LauncherModel) target).mBgAllAppsList.data) {
                        try {
                            ((LauncherModel) target).getItemInfoForComponentName(info.componentName);

                            // An app with any item for its package is skipped; if the lookup
                            // throws, the exception goes to MobclickAgent.reportError and the app
                            // is skipped as well.
                            ArrayList<ItemInfo> items = ((LauncherModel) target).getItemInfoForPackageName(info
                                    .componentName.getPackageName());

                            if (!items.isEmpty()) {
                                continue;
                            }
                        } catch (Exception e) {
                            MobclickAgent.reportError(context, e);
                            continue;
                        }

                        boolean addToList = true;

                        // An app that matches an entry of the hidden list through App.equal is not
                        // queued.
                        for (App app : hideApps) {
                            if (app.equal(info)) {
                                addToList = false;
                                break;
                            }
                        }

                        if (addToList) {
                            if (Utilities.IS_IOS_LAUNCHER) {
                                // The component's short string plus ";" is appended to the stored
                                // value, so each run adds another entry: a stored "X;" becomes
                                // "X;Y;".
                                SettingData.setOS14RemoveAppsComponentName(context, new StringBuffer(
                                    SettingData.getOS14RemoveAppsComponentName(context)).append(info.componentName
                                    .toShortString()).append(";").toString());
                            } else {
                                removeList.add(info);
                            }
                        }

                        // Logged for every app that gets this far, that is, one with no items,
                        // whether or not it was hidden.
                        Log.e("Launcher.Model", "Missing Application on load: " + info);
                    }
                }

                if (!removeList.isEmpty()) {
                    // The callbacks reference may be null or already cleared; cb is then null and
                    // is passed on as it is.
                    final LauncherModel$Callbacks cb = LauncherModel.getCallbacksRef((LauncherModel) target) != null
                        ? LauncherModel.getCallbacksRef((LauncherModel) target).get() : null;

                    if (Utilities.IS_IOS_LAUNCHER) {
                        // On that build, the apps are sorted with the drawer's comparator before
                        // they are added.
                        Collections.sort(removeList, AppsCustomizePagedView.getComparator(context));
                    }

                    ((LauncherModel) target).addAndBindAddedApps(context, removeList, cb, null);
                } else if (Utilities.IS_IOS_LAUNCHER) {
                    // When nothing is added on that build, DragView$5 with action 8 is still run
                    // on the main thread, but only if the callbacks are still alive.
                    final LauncherModel$Callbacks cb = LauncherModel.getCallbacksRef((LauncherModel) target) != null
                            ? LauncherModel.getCallbacksRef((LauncherModel) target).get() : null;

                    if (cb != null) {
                        LauncherModel.runOnMainThread((LauncherModel) target, new DragView$5(cb, 8));
                    }
                }

                break;

            case 7:
                break;

            case 8:
                break;

            default:
                // An extra empty screen is added only while a drag is in progress and the
                // workspace state is not 5.
                if (((Workspace) target).mIsDragOccuring && ((Workspace) target).mState != 5) {
                    ((Workspace) target).addExtraEmptyScreenOnDrag();
                }
        }
    }
}
