package com.veldedor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.veldedor.launcher.LauncherKKWidgetHostView;

import freestyle.AppChooserCallback;

/**
 * The desktop host of a free-style widget (LauncherKKWidgetHost kind 8091): it holds the widget's
 * free-style layer, chooserView, which the host replaces when it binds the widget's id.
 */
public class FreeStyleWrapView extends LauncherKKWidgetHostView {
    public AppChooserCallback chooserView;

    public FreeStyleWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
