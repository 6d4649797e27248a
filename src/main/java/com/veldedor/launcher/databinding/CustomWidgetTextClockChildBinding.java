package com.veldedor.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * No fields are exposed; the root is a TextClock.
 */
public abstract class CustomWidgetTextClockChildBinding extends ViewDataBinding {

    public CustomWidgetTextClockChildBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
