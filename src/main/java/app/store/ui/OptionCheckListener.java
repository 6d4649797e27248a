/*
 * Routes a radio group's checked-change event to one of two screens, chosen by mode. In mode 0 the
 * activity is the store tab host: the checked id picks a tab tag and, for two tabs, a toolbar
 * title, then the tab is switched and its tag saved as the last displayed tab. In any other mode
 * the activity is the wallpaper wall preview: the id picks an interval in milliseconds, which is
 * saved, and the renderer is flagged that the interval changed.
 */
package app.store.ui;

import android.app.Activity;
import android.widget.RadioGroup;
import android.widget.TabHost;

import prefs.PrefsHelper;

import com.android.launcher3.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;

public final class OptionCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final int mode;
    public final Activity activity;

    public OptionCheckListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (this.mode) {
            case 0:
                    KKStoreTabHostActivity kKStoreTabHostActivity = (KKStoreTabHostActivity) this.activity;
                    TabHost tabHost = null;
                    String str = null;
                    if (i == R.id.theme_tab) {
                        kKStoreTabHostActivity.toolbar.setTitle(R.string.store_title_themes);
                        tabHost = kKStoreTabHostActivity.tabHost;
                        str = "THEME";
                    } else if (i == R.id.wallpaper_tab) {
                        kKStoreTabHostActivity.toolbar.setTitle(R.string.store_title_wallpapers);
                        tabHost = kKStoreTabHostActivity.tabHost;
                        str = "WALLPAPER";
                    } else if (i == R.id.mine_tab) {
                        // The mine and live wallpaper tabs leave the toolbar title as it was.
                        tabHost = kKStoreTabHostActivity.tabHost;
                        str = "MINE";
                    } else if (i == R.id.live_wallpaper_tab) {
                        tabHost = kKStoreTabHostActivity.tabHost;
                        str = "LIVE_WALLPAPER";
                    }
                    // An unmatched id leaves tabHost null, so nothing is switched or saved.
                    if (tabHost != null) {
                        tabHost.setCurrentTabByTag(str);
                        PrefsHelper.getInstance(kKStoreTabHostActivity).putString("store_pref_file", "pref_last_display_tab", str);
                    }
                    return;
            default:
                    WallpaperWallPreviewActivity wallpaperWallPreviewActivity = (WallpaperWallPreviewActivity) this.activity;
                    if (i == R.id.cb_10min) {
                        // Intervals are minutes or hours in milliseconds: 10 × 60 × 1000 = 600000,
                        // 30 min = 1800000, 1 h = 3600000, 12 h = 43200000.
                        PrefsHelper.getInstance(wallpaperWallPreviewActivity).putLong("wallpaper_wall_prefs", 600000L, "interval_times");
                    } else if (i == R.id.cb_30min) {
                        PrefsHelper.getInstance(wallpaperWallPreviewActivity).putLong("wallpaper_wall_prefs", 1800000L, "interval_times");
                    } else if (i == R.id.cb_1h) {
                        PrefsHelper.getInstance(wallpaperWallPreviewActivity).putLong("wallpaper_wall_prefs", 3600000L, "interval_times");
                    } else if (i == R.id.cb_12h) {
                        PrefsHelper.getInstance(wallpaperWallPreviewActivity).putLong("wallpaper_wall_prefs", 43200000L, "interval_times");
                    }
                    // Set even when no listed id matched, in which case the stored interval is
                    // left as it was.
                    wallpaperWallPreviewActivity.binding.surfaceView.renderer.intervalChanged = true;
                    return;
        }
    }
}
