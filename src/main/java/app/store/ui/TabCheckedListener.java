package app.store.ui;

import android.widget.RadioGroup;

import app.shape.preview.LiveWallpaperFragment;
import app.shape.preview.MineFragment;
import app.shape.preview.ThemeListFragment;
import app.shape.preview.WallpaperListFragment;

import com.veldedor.launcher.R;
import com.welrovan.theme.store.SimpleStoreActivity;

/**
 * The simple store's bottom tab bar (SimpleStoreActivity, kind 1): the checked tab's page (made on
 * first use) replaces the one shown, under the tag the activity finds it by after recreation.
 */
public final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final Object host;
    public final int kind;

    public TabCheckedListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SimpleStoreActivity activity = (SimpleStoreActivity) host;
        if (checkedId == R.id.theme_tab) {
            if (activity.themeFragment == null) {
                activity.themeFragment = new ThemeListFragment();
            }
            activity.switchFragment(activity.currentFragment, activity.themeFragment, "THEME");
        } else if (checkedId == R.id.wallpaper_tab) {
            if (activity.wallpaperFragment == null) {
                activity.wallpaperFragment = new WallpaperListFragment();
            }
            activity.switchFragment(activity.currentFragment, activity.wallpaperFragment, "WALLPAPER");
        } else if (checkedId == R.id.live_wallpaper_tab) {
            if (activity.liveWallpaperFragment == null) {
                activity.liveWallpaperFragment = new LiveWallpaperFragment();
            }
            activity.switchFragment(activity.currentFragment, activity.liveWallpaperFragment, "LIVE_WALLPAPER");
        } else if (checkedId == R.id.mine_tab) {
            if (activity.mineFragment == null) {
                activity.mineFragment = new MineFragment();
            }
            activity.switchFragment(activity.currentFragment, activity.mineFragment, "MINE");
        }
    }
}
