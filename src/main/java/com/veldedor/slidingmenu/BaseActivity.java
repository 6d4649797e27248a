/*
 * Sets up an activity that hosts a sliding sidebar. It picks a theme from the saved launcher model
 * and night-mode settings, puts a SidebarFragment in the behind view, and sets the SlidingMenu's
 * behind width, mode and scroll scale. It wires three listeners that each hold this activity and
 * read mFrag, tempAlpha and mBackgroundAlpha when called, so those fields are state shared with
 * the menu callbacks. It also registers a receiver for the exit broadcast, released in onDestroy,
 * and loads wallpaper colors for the icon cache depending on the platform version.
 */
package com.veldedor.slidingmenu;


import com.veldedor.launcher.R;
import app.dispatch.SwitchRunnable;
import sidebar.SidebarFragment;

import android.Manifest;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.android.wallpaper.util.WallpaperColorWrap;
import com.badlogic.gdx.backends.android.WallpaperColorsCompat;
import com.weather.widget.AirplaneModeReceiver;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.slidingmenu.lib.SlidingMenu;
import com.veldedor.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {
    private final int mTitleRes;
    protected SidebarFragment mFrag;
    public int mDesktopColorWallpaper;
    protected AirplaneModeReceiver mExitBroadcastReceiver;
    /**
     * Static, so every instance and any other code in the process sees the value set by the latest
     * onCreate.
     */
    public static boolean isSideBar;

    /**
     * Alpha of the configured background color; OnScrollListener fades the background with the
     * scroll only while this is 0.
     */
    public int tempAlpha;
    /**
     * Written by OnScrollListener on each scroll while tempAlpha is 0.
     */
    public int mBackgroundAlpha;



    public BaseActivity() {
        mTitleRes = R.string.home_title;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String launcherModel = SettingData.getLauncherModel(this);
        boolean enableNightMode = SettingData.getNightModeEnable(this);

        // The normal model without night mode, and any model string not matched here, keep the
        // manifest theme. setTheme has to come before the behind layout is inflated below for its
        // styles to apply.
        switch (launcherModel) {
            case "launcher_model_normal":
                if (enableNightMode) {
                    setTheme(R.style.Theme_Launcher_Night);
                }
                break;
            case "launcher_model_s10":
                if (enableNightMode){
                    setTheme(R.style.Theme_Launcher_S10_Night);
                } else {
                    setTheme(R.style.Theme_Launcher_S10);
                }
                break;
            case "launcher_model_ios":
                if (enableNightMode){
                    setTheme(R.style.Theme_Launcher_Ios_Night);
                } else {
                    setTheme(R.style.Theme_Launcher_Ios);
                }
                break;
        }

        setTitle(this.mTitleRes);
        setBehindContentView(getLayoutInflater().inflate(R.layout.sidebar_behind, null));

        isSideBar = SettingData.getDesktopEnableSideBar(this);
        isSideBar = true;

        // menu_frame comes from the sidebar_behind layout just set as the behind view. commit is
        // asynchronous, so mFrag is assigned at once but its views may not exist yet, which is why
        // the listeners check for null.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        this.mFrag = new SidebarFragment();
        t.replace(R.id.menu_frame, this.mFrag);
        t.commit();

        SlidingMenu sm = getSlidingMenu();
        if (isSideBar) {
            sm.viewBehind.mode = 1;
            getResources().getDimensionPixelSize(R.dimen.sidebar_behind_offset);

            String style = SettingData.getSidebarStyle(this);
            // Only the "not full screen" style narrows the behind view to a fixed dimension; other
            // styles leave its width as it is.
            if (TextUtils.equals(style, "not full screen")) {
                int dimension = (int) (sm.getContext().getResources().getDimension(R.dimen.sidebar_width_not_full_screen));
                sm.viewBehind.behindWidth = dimension;
                sm.viewBehind.requestLayout();
            }
            sm.viewAbove.sidebarMode = true;

        } else {
            // Without sidebar mode the behind view takes the full screen width, from getRealSize
            // or, if that throws an Error, from getSize.
            Point point = new Point();
            Display display = getWindowManager().getDefaultDisplay();
            if (display != null) {
                try {
                    display.getRealSize(point);
                } catch (Error e) {
                    display.getSize(point);
                }

                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);

                int screenWidth = point.x;
                if (screenWidth == 0) {
                    screenWidth = (int) (sm.getContext().getResources().getDimension(0));
                }
                sm.viewBehind.behindWidth = screenWidth;
                sm.viewBehind.requestLayout();
            }
            sm.setBehindMode(2);
            sm.viewAbove.sidebarMode = false;
        }

        sm.viewBehind.scrollScale = 1.1f;

        // The listeners keep this activity and read its fields at callback time, not at
        // registration.
        sm.onClosedListener = new OnClosedListener(this) ;
        sm.viewAbove.hideListener = new SidebarHideListener(this);
        sm.viewAbove.scrollListener = new OnScrollListener(this) ;

        // Sets tempAlpha, which OnScrollListener checks on every scroll, and paints the menu
        // background.
        setDesktopColorWallpaper();

        // Registered as not exported, so broadcasts from other apps do not reach it; onDestroy
        // unregisters it.
        this.mExitBroadcastReceiver = new AirplaneModeReceiver(this, 7);
        ContextCompat.registerReceiver(this, this.mExitBroadcastReceiver,
                new IntentFilter("com.veldedor.launcher.broadcast.action_exit_launcher"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // On S and later the system and lock wallpaper colors are read directly, each stored only
        // when non-null so an earlier value stays otherwise, and the icon cache's color adapter is
        // then updated.
        if (Utilities.ATLEAST_S) {

            WallpaperColors wallpaperColors =
                    WallpaperColorsCompat.getSystemColors(getSystemService(WallpaperManager.class));
            // Initial load of wallpaper colors.
            if (wallpaperColors != null) {
                WallpaperColorWrap.systemColors = WallpaperColorWrap.wrap(wallpaperColors);
            }

            WallpaperColors lockWallpaperColors =
                    WallpaperColorsCompat.getLockColors(getSystemService(WallpaperManager.class));

            if (lockWallpaperColors != null) {
                WallpaperColorWrap.lockColors = WallpaperColorWrap.wrap(lockWallpaperColors);
            }
            LauncherAppState.INSTANCE.get(this).getIconCache().updateColorAdapter();
        } else if (Utilities.ATLEAST_MARSHMALLOW) {
            // Before S the runnable is queued on the thread pool only with storage read
            // permission; without it Nougat and later update the color adapter directly, while
            // Marshmallow does neither.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Utilities.THREAD_POOL_EXECUTOR.execute(
                        new SwitchRunnable(this, 22));
            } else if (Utilities.ATLEAST_NOUGAT) {
                LauncherAppState.getInstance(this).getIconCache().updateColorAdapter();
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // The null check and reset stop a second pass from unregistering again, and any exception
        // from unregisterReceiver, such as for a receiver that is not registered, is swallowed.
        if (mExitBroadcastReceiver != null) {
            try {
                unregisterReceiver(mExitBroadcastReceiver);
            } catch (Exception ignored) {
            }
            mExitBroadcastReceiver = null;
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Keeps the configured color's alpha in tempAlpha before painting it, so a fully transparent
     * color lets OnScrollListener drive the background alpha.
     */
    public final void setDesktopColorWallpaper() {
        View view = getSlidingMenu();
        mDesktopColorWallpaper = SettingData.getDesktopKKColorWallpaper(this);
        tempAlpha = Color.alpha(mDesktopColorWallpaper);
        view.setBackgroundColor(mDesktopColorWallpaper);
    }
}
