package com.veldedor.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The compose widget's analog clock layer: two analog clocks, one over the other, whose dial and hands the
 * style's config sets (suffix 1 for analogClockDail, 2 for analogClock).
 */
public abstract class LibClockWidgetLayoutBinding extends ViewDataBinding {

    @NonNull
    public final AnalogClock analogClock;
    @NonNull
    public final AnalogClock analogClockDail;

    public LibClockWidgetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AnalogClock analogClock
        , AnalogClock analogClockDail
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.analogClock = analogClock;
        this.analogClockDail = analogClockDail;
    }

    /**
     * Inflates lib_clock_widget_layout and binds it. It makes
     * the binding from the inflated view itself, as the mapper would.
     */
    public static LibClockWidgetLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(com.veldedor.launcher.R.layout.lib_clock_widget_layout, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new LibClockWidgetLayoutBindingImpl(view, null);
    }
}
