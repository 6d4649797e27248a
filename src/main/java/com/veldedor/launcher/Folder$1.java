/*
 * Adapts one wrapped object to several unrelated callback interfaces, and each callback casts that
 * object to the type it expects. Item filtering expects a package-name String. The preference
 * callback expects a LauncherSetting and builds a theme preview image. The loading-screen ripple
 * callback expects a LauncherLoadingTermsView. The theme-store ripple callback never casts the
 * object and hands this whole instance to a runnable. An instance therefore only serves the
 * callbacks that match the object it was built with; any other casting callback fails with
 * ClassCastException. The loading-screen path runs in a fixed order: background work, a
 * variant-specific follow-up, a posted task, a stored setting, then more background work.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.example.search.view.RippleView;
import com.veldedor.launcher.guide.QuickSettingActivity;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.setting.sub.CustomPreference$OnPreferenceVisibleListener;

import app.executor.BackgroundExecutor;
import ripple.OnCompleteListener;
import ripple.OnRippleCompleteListener;
import app.store.ui.RippleCompleteListener;

final class Folder$1 implements OnRippleCompleteListener, OnCompleteListener, RippleCompleteListener, LauncherModel$ItemInfoFilter, CustomPreference$OnPreferenceVisibleListener {
    /**
     * Cast differently by each callback, so its runtime type decides which interface methods this
     * instance can actually serve.
     */
    final Object target;
    /** The same object as target, under the name the shared runnables read it by. */
    final Object this$0;
    /** The same object again, as PrimeShortcutRunnable reads it. */
    final Object activity;

    /**
     * Stores the same reference in all three fields, with no null check.
     */
    public Folder$1(Object o) {
        target = o;
        this$0 = o;
        activity = o;
    }

    @Override
    public boolean filterItem(FolderInfo folderInfo, ItemInfo itemInfo, ComponentName cn) {
        // Matches on package name only, so every component of that package passes whatever its
        // class; a null wrapped string matches nothing, because equals(null) returns false.
        String pkg = (String) target;
        return cn.getPackageName().equals(pkg);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onPreferenceVisible() {
        LauncherSetting setting = (LauncherSetting) target;
        ImageView image = new ImageView(setting);
        String moduleTheme = SettingData.getThemePackageName(setting);
        try {
            // The four listed built-in theme names share one bundled preview drawable. Any other
            // name is looked up as an installed package, and that package's app icon is used
            // instead.
            if (TextUtils.equals(moduleTheme, "com.veldedor.launcher.androidL") ||
                    TextUtils.equals(moduleTheme, "native") ||
                    TextUtils.equals(moduleTheme, "com.veldedor.launcher.colortheme") ||
                    TextUtils.equals(moduleTheme, "com.veldedor.launcher")) {
                image.setImageResource(R.drawable.android_79_theme);
            } else {
                // Throws NameNotFoundException when the theme package is not installed; the image
                // then stays empty.
                Drawable icon = setting.getPackageManager().getApplicationIcon(moduleTheme);
                image.setImageDrawable(icon);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A theme package that cannot be found is only logged; the method returns normally and
            // the image gets no drawable.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        Activity activity;
        BackgroundExecutor.execute(new SuggestionLoader(this, 2));
        // Only one follow-up runs, chosen by build flags in this order. Three variants start
        // QuickSettingActivity from the view's host activity. The iOS variant casts that host to
        // Launcher and binds its common apps. Every other variant goes straight to the shared
        // steps below.
        if (Utilities.IS_VELDEDOR_LAUNCHER || Utilities.IS_LOVER_LAUNCHER || Utilities.IS_OS14_LAUNCHER) {
            LauncherLoadingTermsView simpleOnTouchListener = (LauncherLoadingTermsView) target;
            activity = LauncherLoadingTermsView.getHostActivity(simpleOnTouchListener);
            activity.startActivity(new Intent(activity, QuickSettingActivity.class));
        } else if (Utilities.IS_IOS_LAUNCHER) {
            LauncherLoadingTermsView launcherLoadingTermsView = (LauncherLoadingTermsView) target;
            activity = LauncherLoadingTermsView.getHostActivity(launcherLoadingTermsView);
            ((Launcher) activity).bindIOSCommonApps();
        }
        // A zero delay still defers the task. The no-argument Handler posts to the current
        // thread's looper, so the task runs after this callback returns and after any messages
        // already queued.
        new Handler().postDelayed(new DragView$5(this, 7), 0);
        Context context = ((LauncherLoadingTermsView) target).getContext();
        // Runs for every variant, after the variant-specific step, and uses the view's own
        // context.
        SettingData.setIsFirstRunWelcome(context, false);
        BackgroundExecutor.execute(new PagedView$1(this, 5));
    }

    @Override
    public void onComplete(com.welrovan.theme.store.RippleView rippleView) {
        // Posted on the ripple view's own queue with a 100 ms delay; the runnable receives both
        // this instance and the view.
        rippleView.postDelayed(new PrimeShortcutRunnable(0, this, rippleView), 100);
    }
}
