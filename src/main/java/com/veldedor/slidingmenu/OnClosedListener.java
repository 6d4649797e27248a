/*
 * Forwards the sliding menu's closed callback to the activity's SidebarFragment, reading mFrag at
 * call time, skipping when it is null and swallowing any exception the fragment throws.
 */
package com.veldedor.slidingmenu;

import sidebar.SidebarFragment;

public final class OnClosedListener implements com.veldedor.slidingmenu.lib.SlidingMenu.OnClosedListener {
    public final BaseActivity activity;

    public OnClosedListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onClosed() {
        SidebarFragment mFrag=activity.mFrag;
        if (mFrag != null){
            try {
                mFrag.onSidebarClosed() ;
            } catch (Exception ignored) {
            }
        }
    }
}
