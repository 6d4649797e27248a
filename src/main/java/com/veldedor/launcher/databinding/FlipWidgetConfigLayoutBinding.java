package com.veldedor.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.veldedor.launcher.SwipeMenuRecyclerViewMostUsed;
import com.veldedor.widget.flip.FlipWidgetContainer;

/**
 * The flip widget config sheet: the list of the widget's pages (widgetRv), the spinner shown while the widget list
 * loads (widgetCfgProgress) and the panel of widgets to add (flipWidgetContainer).
 */
public abstract class FlipWidgetConfigLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FlipWidgetContainer flipWidgetContainer;

    @NonNull
    public final ProgressBar widgetCfgProgress;

    @NonNull
    public final SwipeMenuRecyclerViewMostUsed widgetRv;

    public FlipWidgetConfigLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FlipWidgetContainer flipWidgetContainer
        , ProgressBar widgetCfgProgress
        , SwipeMenuRecyclerViewMostUsed widgetRv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flipWidgetContainer = flipWidgetContainer;
        this.widgetCfgProgress = widgetCfgProgress;
        this.widgetRv = widgetRv;
    }

    /**
     * Inflates flip_widget_config_layout and binds it.
     * It makes the binding from the inflated view itself, as the mapper would.
     */
    public static FlipWidgetConfigLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(com.veldedor.launcher.R.layout.flip_widget_config_layout, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new FlipWidgetConfigLayoutBindingImpl(view, null);
    }
}
