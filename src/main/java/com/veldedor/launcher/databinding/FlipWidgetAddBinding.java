package com.veldedor.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The last cell of the flip widget's config list: the button that adds a page.
 */
public abstract class FlipWidgetAddBinding extends ViewDataBinding {

    @NonNull
    public final TextView bg;

    public FlipWidgetAddBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bg = bg;
    }

    /**
     * Inflates flip_widget_add and binds it.
     * It makes the binding from the inflated view itself, as the mapper would.
     */
    public static FlipWidgetAddBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(com.veldedor.launcher.R.layout.flip_widget_add, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new FlipWidgetAddBindingImpl(view, null);
    }
}
