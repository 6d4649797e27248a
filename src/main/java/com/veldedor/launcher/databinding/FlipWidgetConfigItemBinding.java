package com.veldedor.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A page of the flip widget in its config sheet: the page widget's title, its edit and delete buttons and the
 * frame that holds the page's preview.
 */
public abstract class FlipWidgetConfigItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView widgetDelete;
    @NonNull
    public final View widgetEdit;
    @NonNull
    public final FrameLayout widgetPreview;
    @NonNull
    public final TextView widgetTitle;

    public FlipWidgetConfigItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView widgetDelete
        , View widgetEdit
        , FrameLayout widgetPreview
        , TextView widgetTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.widgetDelete = widgetDelete;
        this.widgetEdit = widgetEdit;
        this.widgetPreview = widgetPreview;
        this.widgetTitle = widgetTitle;
    }

    /**
     * Inflates flip_widget_config_item and binds it.
     * It makes the binding from the inflated view itself, as the mapper would.
     */
    public static FlipWidgetConfigItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(com.veldedor.launcher.R.layout.flip_widget_config_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new FlipWidgetConfigItemBindingImpl(view, null);
    }
}
