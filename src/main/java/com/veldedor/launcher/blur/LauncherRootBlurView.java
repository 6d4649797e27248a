package com.veldedor.launcher.blur;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The blurred wallpaper laid over the whole desktop while a panel (the control centre) is open; it
 * takes the touches that would reach the desktop under it.
 */
public class LauncherRootBlurView extends View {
    /** The view that the blur covers (the workspace), while it is laid. */
    public WeakReference<View> mDragViewWeak;

    public LauncherRootBlurView(Context context) {
        super(context);
        setClickable(true);
    }
}
