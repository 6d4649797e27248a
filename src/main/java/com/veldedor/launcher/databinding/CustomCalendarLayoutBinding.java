package com.veldedor.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calendar layout: calendarContent is the root ConstraintLayout itself, and calendarRv is the list
 * inside it.
 */
public abstract class CustomCalendarLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout calendarContent;
    @NonNull
    public final RecyclerView calendarRv;

    public CustomCalendarLayoutBinding(Object _bindingComponent, View _root
        , ConstraintLayout calendarContent
        , RecyclerView calendarRv
    ) {
        // No observable fields are watched.
        super(_bindingComponent, _root, 0);
        this.calendarContent = calendarContent;
        this.calendarRv = calendarRv;
    }
}
