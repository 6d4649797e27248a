/*
 * Relays scroll offsets from the view above to the activity's SidebarFragment and, when the
 * configured background color is fully transparent, fades the sliding menu background with the
 * offset.
 */
package com.veldedor.slidingmenu;

import sidebar.SidebarFragment;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class OnScrollListener implements com.veldedor.slidingmenu.lib.CustomViewAbove.OnScrollListener {
    public final BaseActivity activity;

    public OnScrollListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onScrolled(float offset) {
        BaseActivity activity = this.activity;
        SidebarFragment mFrag=activity.mFrag;
        if (mFrag != null){
            try {
                // Any exception from the fragment is dropped so the background fade below still
                // runs.
                mFrag.scrollContent(offset);
            } catch (Exception ignored) {
            }
        }
        if (activity.tempAlpha == 0) {
            View view = activity.getSlidingMenu();
            // Alpha grows with the offset's size either way: offset -540 on a 1080px-wide menu
            // gives 255*540/1080 = 127.5, truncated to 127, and a full width gives 255.
            activity.mBackgroundAlpha = (int) (255.0F * Math.abs(offset) / view.getWidth());
            Drawable drawable = view.getBackground();
            if (drawable != null) {
                drawable.setAlpha(activity.mBackgroundAlpha);
            }
        }
    }
}
