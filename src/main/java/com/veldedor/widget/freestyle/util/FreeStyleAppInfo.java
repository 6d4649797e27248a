package com.veldedor.widget.freestyle.util;

import android.content.ComponentName;

import com.midelor.compat.ComponentKey;
import com.veldedor.launcher.compat.UserHandleCompat;

/** One app placed on a free-style widget: the app's component and its place in the widget. */
public final class FreeStyleAppInfo {
    public final ComponentName componentName;
    public final int position;

    public FreeStyleAppInfo(ComponentName componentName, int position) {
        this.componentName = componentName;
        this.position = position;
        this.componentKey = new ComponentKey(componentName, UserHandleCompat.myUserHandle());
    }

    /** The app as the free-style adapters key it: the component for the current user. */
    public final ComponentKey componentKey;
}
