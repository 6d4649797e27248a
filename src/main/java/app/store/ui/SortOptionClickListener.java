package app.store.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import prefs.PrefsHelper;

import com.welrovan.theme.store.LiveWallpaperActivity;
import com.welrovan.theme.store.ThemeTabActivity;

/**
 * The clicked position indexes sortValues, so the list must be built in the same order. On the theme tab
 * (ClickHandler 16) the choice is theme_latest_sort and the latest themes are loaded again in that order; on the live
 * wallpaper screen (ActionClickListener2 17) it is live_wallpaper_sort.
 */
public final class SortOptionClickListener implements AdapterView.OnItemClickListener {

    public final Activity activity;
    public final int[] sortValues;
    public final AlertDialog dialog;

    public SortOptionClickListener(Activity activity, int[] sortValues, AlertDialog alertDialog) {
        this.activity = activity;
        this.sortValues = sortValues;
        this.dialog = alertDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        int sortValue = this.sortValues[i];
        if (this.activity instanceof ThemeTabActivity) {
            ThemeTabActivity themeTabActivity = (ThemeTabActivity) this.activity;
            PrefsHelper themePrefs = PrefsHelper.getInstance(themeTabActivity);
            themePrefs.putInt(sortValue, "store_pref_file", "theme_latest_sort");
            themePrefs.apply();
            themeTabActivity.latestView.loadThemesFromConfig();
            this.dialog.dismiss();
            return;
        }
        int defaultValue = LiveWallpaperActivity.DEFAULT_VALUE;
        LiveWallpaperActivity activity = (LiveWallpaperActivity) this.activity;
        PrefsHelper prefs = PrefsHelper.getInstance(activity);
        // The choice is saved before the sort is applied and the dialog closed, so it persists
        // even if applying fails.
        prefs.putInt(sortValue, "store_pref_file", "live_wallpaper_sort");
        prefs.apply();
        LiveWallpaperActivity.applySort(activity, activity.wallpaperItems, sortValue);
        this.dialog.dismiss();
    }
}
