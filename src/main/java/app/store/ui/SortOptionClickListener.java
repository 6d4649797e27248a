package app.store.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import prefs.PrefsHelper;

import com.welrovan.theme.store.LiveWallpaperActivity;

/**
 * The clicked position indexes sortValues, so the list must be built in the same order.
 */
public final class SortOptionClickListener implements AdapterView.OnItemClickListener {

    public final LiveWallpaperActivity activity;
    public final int[] sortValues;
    public final AlertDialog dialog;

    public SortOptionClickListener(LiveWallpaperActivity activity, int[] sortValues, AlertDialog alertDialog) {
        this.activity = activity;
        this.sortValues = sortValues;
        this.dialog = alertDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        int sortValue = this.sortValues[i];
        int defaultValue = LiveWallpaperActivity.DEFAULT_VALUE;
        LiveWallpaperActivity activity = this.activity;
        PrefsHelper prefs = PrefsHelper.getInstance(activity);
        // The choice is saved before the sort is applied and the dialog closed, so it persists
        // even if applying fails.
        prefs.putInt(sortValue, "store_pref_file", "live_wallpaper_sort");
        prefs.apply();
        LiveWallpaperActivity.applySort(activity, activity.wallpaperItems, sortValue);
        this.dialog.dismiss();
    }
}
