/*
 * Hides the sidebar when the view above reports it. It detaches the fragment's root view from its
 * parent and marks it GONE, then stops the clock widget in the sidebar layout by clearing its
 * running flag and removing its queued secondTicker callback. Each step checks its own object for
 * null, and any exception silently ends the steps that remain.
 */
package com.veldedor.slidingmenu;

import app.dispatch.IosClockWidget;
import sidebar.SidebarFragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.veldedor.slidingmenu.lib.SidebarLayoutCustom;

public final class SidebarHideListener implements com.veldedor.slidingmenu.lib.CustomViewAbove.OnHideListener {
    public final BaseActivity activity;

    public SidebarHideListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void hideSidebar() {
        SidebarFragment mFrag=activity.mFrag;
        if (mFrag != null){
            try {
                if (mFrag.rootView != null){
                    ViewParent parent = mFrag.rootView.getParent();
                    if (parent != null){
                        ((ViewGroup) parent).removeView(mFrag.rootView);
                    }
                    mFrag.rootView.setVisibility(View.GONE);
                }

                SidebarLayoutCustom tempSidebarLayout = mFrag.sidebarLayout;
                if (tempSidebarLayout != null){
                    IosClockWidget clockWidget = tempSidebarLayout.clockWidget;
                    if (clockWidget != null){
                        clockWidget.clockRunning = false;
                        // Removing the queued runnable stops further ticks now, not just after the
                        // next one reads the cleared flag.
                        clockWidget.removeCallbacks(clockWidget.secondTicker);
                    }
                }

            } catch (Exception ignored) {
            }
        }
    }
}
