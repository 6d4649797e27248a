/*
 * Holds the sixteen views of the 4x4 clock widget as final public fields, which a subclass fills
 * once through the constructor. The binding exposes no dial or offset fields, only the four frames
 * and the three hands of each clock.
 */
package com.veldedor.launcher.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The 4x4 iOS clock widget: four analog clocks, each a frame with its hour, minute and second hands.
 */
public abstract class ClockWidgetIos4x4Binding extends ViewDataBinding {

    /**
     * The suffix names the clock; for example, clockHour1, clockMinute1, clockSecond1 and
     * singleClock1 all belong to the first.
     */
    @NonNull
    public final ImageView clockHour1;
    @NonNull
    public final ImageView clockHour2;
    @NonNull
    public final ImageView clockHour3;
    @NonNull
    public final ImageView clockHour4;
    @NonNull
    public final ImageView clockMinute1;
    @NonNull
    public final ImageView clockMinute2;
    @NonNull
    public final ImageView clockMinute3;
    @NonNull
    public final ImageView clockMinute4;
    @NonNull
    public final ImageView clockSecond1;
    @NonNull
    public final ImageView clockSecond2;
    @NonNull
    public final ImageView clockSecond3;
    @NonNull
    public final ImageView clockSecond4;
    @NonNull
    public final FrameLayout singleClock1;
    @NonNull
    public final FrameLayout singleClock2;
    @NonNull
    public final FrameLayout singleClock3;
    @NonNull
    public final FrameLayout singleClock4;

    /**
     * The twelve ImageView parameters share one type, so the compiler cannot catch a swap. A
     * subclass must pass hours 1 to 4, then minutes, then seconds, then the four frames, in
     * exactly this order, or hands end up on the wrong clock or in the wrong role.
     */
    public ClockWidgetIos4x4Binding(Object _bindingComponent, View _root
        , ImageView clockHour1
        , ImageView clockHour2
        , ImageView clockHour3
        , ImageView clockHour4
        , ImageView clockMinute1
        , ImageView clockMinute2
        , ImageView clockMinute3
        , ImageView clockMinute4
        , ImageView clockSecond1
        , ImageView clockSecond2
        , ImageView clockSecond3
        , ImageView clockSecond4
        , FrameLayout singleClock1
        , FrameLayout singleClock2
        , FrameLayout singleClock3
        , FrameLayout singleClock4
    ) {
        // Passes zero observable fields, since the constructor takes no count.
        super(_bindingComponent, _root, 0);
        this.clockHour1 = clockHour1;
        this.clockHour2 = clockHour2;
        this.clockHour3 = clockHour3;
        this.clockHour4 = clockHour4;
        this.clockMinute1 = clockMinute1;
        this.clockMinute2 = clockMinute2;
        this.clockMinute3 = clockMinute3;
        this.clockMinute4 = clockMinute4;
        this.clockSecond1 = clockSecond1;
        this.clockSecond2 = clockSecond2;
        this.clockSecond3 = clockSecond3;
        this.clockSecond4 = clockSecond4;
        this.singleClock1 = singleClock1;
        this.singleClock2 = singleClock2;
        this.singleClock3 = singleClock3;
        this.singleClock4 = singleClock4;
    }
}
