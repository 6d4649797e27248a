/*
 * One-shot layout listener. The first time the view has a nonzero size, it clicks the activity's
 * pending tile and then unregisters itself.
 */
package app.wallpaper.crop;

import android.view.View;

import com.android.wallpaperpicker.WallpaperPickerActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final WallpaperPickerActivity activity;

    public LayoutChangeListener(final WallpaperPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        // A pass where the width or height is zero is ignored, and the listener stays attached
        // until a real size arrives.
        if (right - left > 0 && bottom - top > 0) {
            final WallpaperPickerActivity activity = this.activity;
            final int position = activity.pendingSelection;
            // A pendingSelection below 0 or past the last child selects nothing. For example, -1
            // goes straight to removal.
            if (position >= 0 && position < activity.container.getChildCount()) {
                activity.onClick(activity.container.getChildAt(activity.pendingSelection));
                activity.setSystemWallpaperVisible(false);
            }

            // The listener is removed whether or not a tile was clicked, so the selection is tried
            // only once.
            view.removeOnLayoutChangeListener(this);
        }
    }
}
