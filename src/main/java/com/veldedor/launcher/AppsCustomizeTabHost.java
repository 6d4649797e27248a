package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The app drawer's frame over the desktop (layout apps_customize_pane): it holds the pages of apps,
 * mAppsCustomizePane, which Launcher.showAllApps shows and Back hides, and is what the Launcher's
 * state animation fades between the desktop and the drawer.
 */
public class AppsCustomizeTabHost extends FrameLayout implements LauncherTransitionable {
    public AppsCustomizePagedView mAppsCustomizePane;

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAppsCustomizePane = findViewById(R.id.apps_customize_pane_content);
        mTabsContainer = findViewById(R.id.tabs_container);
        mColorSortView = findViewById(R.id.apps_sort_button);
        mColorSortView.setOnClickListener(new AppsCustomizeTabHost$3(this));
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

    /** Ends in its plain look, whatever step the animation stopped at. */
    @Override
    public void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace) {
        setAlpha(1f);
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace) {
        // Nothing to prepare: the pages are laid out when the apps are set.
    }

    @Override
    public void onLauncherTransitionStart(Launcher l, boolean animated, boolean toWorkspace) {
        // The Launcher's state animation moves this view itself.
    }

    @Override
    public void onLauncherTransitionStep(float t) {
        // The Launcher's state animation moves this view itself.
    }

    /** The drawer's tab bar above the pages. */
    public View mTabsContainer;

    static Context getHostContext(AppsCustomizeTabHost host) {
        return host.getContext();
    }

    /** The sort button in the tab bar: a tap offers the drawer sorts (AppsCustomizeTabHost$3). */
    public ImageView mColorSortView;

    /** The navigation bar's frame under the pages; this layout has none, so a sort change moves no inset. */
    public View mNavBar;

    /** A view kept clear of the navigation bar by an inset. */
    interface InsetView {
        void setInsert(int inset);
    }

    /** None in this layout (see mNavBar). */
    static InsetView getInsetView(AppsCustomizeTabHost host) {
        return null;
    }

    /**
     * Called after the drawer sort is stored (Folder$3$1): the pages are laid out again in the new order. The
     * drawer in the build sorts by no colour, so it has no colour-sort bar to show.
     */
    static void setColorSortBarShown(AppsCustomizeTabHost host, boolean shown) {
        host.mAppsCustomizePane.refreshAppsViewAfterChangeSort();
    }
}
