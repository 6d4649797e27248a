package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The base of the launcher's own desktop widgets (the kinds LauncherKKWidgetHost creates). It is
 * placed in a CellLayout like an app widget; the launcher tells it when the wallpaper changes,
 * when its size changes and when its second hand should stop.
 */
public class LauncherKKWidgetHostView extends FrameLayout {

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The wallpaper changed; widgets that take their colours from it refresh. */
    public void onWallpaperChange() {
    }

    /** Stops a running second hand (while the widget is off screen or being dragged). */
    public void removeSecondUpdate() {
    }

    /** The cell span or size changed. */
    public void updateAppWidgetSize(Object options, int minWidth, int minHeight, int maxWidth, int maxHeight) {
    }
}
