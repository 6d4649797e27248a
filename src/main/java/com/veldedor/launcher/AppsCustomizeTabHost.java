package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The drawer's frame over the desktop: it holds the app pages (AppsCustomizePagedView) and is what
 * the Launcher shows, hides and animates between the desktop and the drawer.
 */
public class AppsCustomizeTabHost extends FrameLayout implements LauncherTransitionable {

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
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
}
