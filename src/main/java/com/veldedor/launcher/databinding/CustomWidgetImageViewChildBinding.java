package com.veldedor.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * No view fields are exposed; the root is the image view itself.
 */
public abstract class CustomWidgetImageViewChildBinding extends ViewDataBinding {

    public CustomWidgetImageViewChildBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
