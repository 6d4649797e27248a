package com.veldedor.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes no view fields, so callers reach the child views only through the root.
 */
public abstract class CustomTextClockLayoutBinding extends ViewDataBinding {

    public CustomTextClockLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates custom_text_clock_layout and binds it. It makes
     * the binding from the inflated view itself, as the mapper would.
     */
    public static CustomTextClockLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(com.veldedor.launcher.R.layout.custom_text_clock_layout, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new CustomTextClockLayoutBindingImpl(view, null);
    }
}
