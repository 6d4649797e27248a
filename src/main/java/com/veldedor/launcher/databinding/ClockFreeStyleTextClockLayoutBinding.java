package com.veldedor.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * The compose widget's text clock layer: no view fields are exposed; the layer's views are found in the
 * root by the ids that the style's config names.
 */
public abstract class ClockFreeStyleTextClockLayoutBinding extends ViewDataBinding {

    public ClockFreeStyleTextClockLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates clock_free_style_text_clock_layout and binds it. It makes
     * the binding from the inflated view itself, as the mapper would.
     */
    public static ClockFreeStyleTextClockLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(com.veldedor.launcher.R.layout.clock_free_style_text_clock_layout, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new ClockFreeStyleTextClockLayoutBindingImpl(view, null);
    }
}
