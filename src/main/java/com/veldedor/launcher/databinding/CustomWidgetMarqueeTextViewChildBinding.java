/*
 * Defines the binding type for a single marquee text view child. Its inflate factory creates the
 * view and wraps it in the Impl, which exposes no view fields.
 */
package com.veldedor.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class CustomWidgetMarqueeTextViewChildBinding extends ViewDataBinding {

    /**
     * Forwards the local field count unchanged; the Impl passes 0.
     */
    public CustomWidgetMarqueeTextViewChildBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates custom_widget_marquee_text_view_child and binds it. It makes
     * the binding from the inflated view itself, as the mapper would.
     */
    public static CustomWidgetMarqueeTextViewChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(com.veldedor.launcher.R.layout.custom_widget_marquee_text_view_child, root, false);
        // Inflating with false uses root only for layout params. The view is added only when
        // attachToRoot is true, and then root must be non-null.
        if (attachToRoot) {
            root.addView(view);
        }
        // Passes a null DataBindingComponent to the Impl.
        return new CustomWidgetMarqueeTextViewChildBindingImpl(view, null);
    }
}
