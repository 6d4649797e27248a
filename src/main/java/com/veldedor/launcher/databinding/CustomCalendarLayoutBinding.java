/*
 * Defines the calendar layout binding. It exposes the root ConstraintLayout and its RecyclerView
 * as final fields, and an inflate factory builds the Impl straight from a freshly inflated view.
 */
package com.veldedor.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CustomCalendarLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout calendarContent;
    @NonNull
    public final RecyclerView calendarRv;

    public CustomCalendarLayoutBinding(Object _bindingComponent, View _root
        , ConstraintLayout calendarContent
        , RecyclerView calendarRv
    ) {
        // A local field count of 0 means no observable fields are watched.
        super(_bindingComponent, _root, 0);
        this.calendarContent = calendarContent;
        this.calendarRv = calendarRv;
    }

    /**
     * Inflates custom_calendar_layout and binds it. It makes
     * the binding from the inflated view itself, as the mapper would.
     */
    public static CustomCalendarLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(com.veldedor.launcher.R.layout.custom_calendar_layout, root, false);
        // Inflating with attachToRoot false uses root for layout params without adding the view.
        // The view is added only when asked, so root may be null only when attachToRoot is false.
        if (attachToRoot) {
            root.addView(view);
        }
        // Passes a null DataBindingComponent to the Impl.
        return new CustomCalendarLayoutBindingImpl(view, null);
    }
}
