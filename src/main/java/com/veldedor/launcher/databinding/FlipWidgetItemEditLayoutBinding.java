/*
 * Holds direct references to the seven colour swatch views of the flip widget's page edit popup,
 * so callers reach them without looking up ids. The static inflate method builds the layout and
 * hands the root view to the concrete binding class. That class's constructor finds the swatches
 * and passes them to this class's constructor in order 1 to 7.
 */
package com.veldedor.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The flip widget's page edit popup: the row of seven colour swatches for the page.
 */
public abstract class FlipWidgetItemEditLayoutBinding extends ViewDataBinding {

    @NonNull
    public final View widgetConfigColorItem1;
    @NonNull
    public final View widgetConfigColorItem2;
    @NonNull
    public final View widgetConfigColorItem3;
    @NonNull
    public final View widgetConfigColorItem4;
    @NonNull
    public final View widgetConfigColorItem5;
    @NonNull
    public final View widgetConfigColorItem6;
    @NonNull
    public final View widgetConfigColorItem7;

    /**
     * The swatches arrive in slot order, so argument n is stored as widgetConfigColorItemn.
     */
    public FlipWidgetItemEditLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View widgetConfigColorItem1
        , View widgetConfigColorItem2
        , View widgetConfigColorItem3
        , View widgetConfigColorItem4
        , View widgetConfigColorItem5
        , View widgetConfigColorItem6
        , View widgetConfigColorItem7
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.widgetConfigColorItem1 = widgetConfigColorItem1;
        this.widgetConfigColorItem2 = widgetConfigColorItem2;
        this.widgetConfigColorItem3 = widgetConfigColorItem3;
        this.widgetConfigColorItem4 = widgetConfigColorItem4;
        this.widgetConfigColorItem5 = widgetConfigColorItem5;
        this.widgetConfigColorItem6 = widgetConfigColorItem6;
        this.widgetConfigColorItem7 = widgetConfigColorItem7;
    }

    /**
     * Inflates flip_widget_item_edit_layout and binds it.
     * It makes the binding from the inflated view itself, as the mapper would.
     */
    public static FlipWidgetItemEditLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the inflater still takes layout parameters from root when root
        // is given. The view is added afterwards only on request, and then root must not be null.
        View view = inflater.inflate(com.veldedor.launcher.R.layout.flip_widget_item_edit_layout, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new FlipWidgetItemEditLayoutBindingImpl(view, null);
    }
}
