package com.veldedor.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * No fields are exposed; the root itself is the marquee text view.
 */
public abstract class CustomWidgetMarqueeTextViewChildBinding extends ViewDataBinding {

    public CustomWidgetMarqueeTextViewChildBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
