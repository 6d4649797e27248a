package com.veldedor.widget.freestyle.util;

import android.content.ComponentName;

/** One app placed on a free-style widget: the app's component and its place in the widget. */
public final class FreeStyleAppInfo {
    public final ComponentName componentName;
    public final int position;

    public FreeStyleAppInfo(ComponentName componentName, int position) {
        this.componentName = componentName;
        this.position = position;
    }
}
