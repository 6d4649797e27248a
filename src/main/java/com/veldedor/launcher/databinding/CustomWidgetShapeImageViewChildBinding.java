package com.veldedor.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * No fields are exposed; the root is a ShapeableImageView.
 */
public abstract class CustomWidgetShapeImageViewChildBinding extends ViewDataBinding {

    public CustomWidgetShapeImageViewChildBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
