package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The app drawer's frame over the desktop (layout apps_customize_pane): it holds the pages of apps,
 * mAppsCustomizePane, which Launcher.showAllApps shows and Back hides.
 */
public class AppsCustomizeTabHost extends FrameLayout {
    public AppsCustomizePagedView mAppsCustomizePane;

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAppsCustomizePane = findViewById(R.id.apps_customize_pane_content);
    }

    static Context getLauncherContext(AppsCustomizeTabHost host) {
        return host.getContext();
    }

    /**
     * Called after the drawer sort changed (LauncherSetting$28): the pages are laid out again in the new
     * order. The drawer in the build has no grouped layout, so group mode changes nothing else.
     */
    static void setGroupMode(AppsCustomizeTabHost host, boolean groupMode) {
        host.mAppsCustomizePane.refreshAppsViewAfterChangeSort();
    }
}
