/*
 * Exposes the dial and the hour, minute and second hand ImageViews of one clock. A subclass fills
 * these final fields exactly once, in its constructor, and code that turns the hands reads them
 * from here.
 */
package com.veldedor.launcher.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ClockWidgetIosBinding extends ViewDataBinding {

    @NonNull
    public final ImageView clockDial;
    @NonNull
    public final ImageView clockHour;
    @NonNull
    public final ImageView clockMinute;
    @NonNull
    public final ImageView clockSecond;

    public ClockWidgetIosBinding(Object _bindingComponent, View _root
        , ImageView clockDial
        , ImageView clockHour
        , ImageView clockMinute
        , ImageView clockSecond
    ) {
        // A local field count of 0 means this binding watches no observable fields.
        super(_bindingComponent, _root, 0);
        this.clockDial = clockDial;
        this.clockHour = clockHour;
        this.clockMinute = clockMinute;
        this.clockSecond = clockSecond;
    }
}
