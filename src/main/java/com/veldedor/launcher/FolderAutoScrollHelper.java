/*
 * Auto-scroll helper that scrolls a ScrollView only vertically, leaving direction checks and
 * movement to that view.
 */
package com.veldedor.launcher;

import android.widget.ScrollView;

import androidx.core.widget.AutoScrollHelper;

public final class FolderAutoScrollHelper extends AutoScrollHelper {
    private final ScrollView mTarget;

    public FolderAutoScrollHelper(ScrollView scrollView) {
        super(scrollView);
        mTarget = scrollView;
        // Scrolling starts at once with no ramp, capped at 1500 pixels per second. Edge type 1 is
        // EDGE_TYPE_INSIDE_EXTEND, and exclusive mode consumes touches while scrolling.
        setActivationDelay(0);
        setEdgeType(1);
        setExclusive(true);
        setMaximumVelocity(1500.0f, 1500.0f);
        setRampDownDuration(0);
        setRampUpDuration(0);
    }

    @Override
    public final boolean canTargetScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public final boolean canTargetScrollVertically(int direction) {
        return mTarget.canScrollVertically(direction);
    }

    @Override
    public final void scrollTargetBy(int deltaX, int deltaY) {
        mTarget.scrollBy(deltaX, deltaY);
    }
}
