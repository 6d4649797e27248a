package com.veldedor.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes no view fields, so callers reach the child views only through the root.
 */
public abstract class CustomTextClockLayoutBinding extends ViewDataBinding {

    public CustomTextClockLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
