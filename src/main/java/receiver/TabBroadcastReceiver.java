package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.store.WallpaperTabActivity;

/**
 * The wallpaper tab's receiver (kind 9): when the wallpaper catalogue has come in
 * ("com.welrovan.theme_WALLPAPER_ONLINE_ACTION") the latest and category pages show it; the latest
 * page builds its list again (its adapter groups the wallpapers when it is made).
 */
public final class TabBroadcastReceiver extends BroadcastReceiver {
    public final Object host;
    public final int kind;

    public TabBroadcastReceiver(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WallpaperTabActivity activity = (WallpaperTabActivity) host;
        if (activity.latestView != null) {
            activity.latestView.needsReload = true;
            activity.latestView.onShow();
        }
        if (activity.categoryView != null) {
            activity.categoryView.refresh();
        }
    }
}
