package ui;

import app.store.ui.RippleCompleteListener;

import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.RippleView;

/** The Mine screen's wallpaper tab: a tap shows the wallpaper page. */
public final class WallpaperTabListener implements RippleCompleteListener {
    public final MineTabActivity activity;

    public WallpaperTabListener(MineTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        activity.selectTab(activity.tabs.indexOf(activity.wallpaperView));
    }
}
