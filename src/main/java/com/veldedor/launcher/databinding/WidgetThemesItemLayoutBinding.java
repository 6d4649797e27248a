package com.veldedor.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * One style in the compose widget's style picker: its preview image and the mark of the selected style.
 */
public abstract class WidgetThemesItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iv;
    @NonNull
    public final View selected;

    public WidgetThemesItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iv
        , View selected
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
        this.selected = selected;
    }

    /**
     * Inflates widget_themes_item_layout and binds it.
     * It makes the binding from the inflated view itself, as the mapper would.
     */
    public static WidgetThemesItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(com.veldedor.launcher.R.layout.widget_themes_item_layout, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new WidgetThemesItemLayoutBindingImpl(view, null);
    }
}
