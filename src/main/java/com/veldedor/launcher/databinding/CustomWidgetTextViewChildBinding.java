package com.veldedor.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * No fields are exposed; callers work with the root view directly.
 */
public abstract class CustomWidgetTextViewChildBinding extends ViewDataBinding {

    public CustomWidgetTextViewChildBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
