package com.veldedor.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * No fields are exposed; the root is a TextClock.
 */
public abstract class CustomWidgetTextClockChildBinding extends ViewDataBinding {

    public CustomWidgetTextClockChildBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates custom_widget_text_clock_child and binds it. It makes
     * the binding from the inflated view itself, as the mapper would.
     */
    public static CustomWidgetTextClockChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(com.veldedor.launcher.R.layout.custom_widget_text_clock_child, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new CustomWidgetTextClockChildBindingImpl(view, null);
    }
}
