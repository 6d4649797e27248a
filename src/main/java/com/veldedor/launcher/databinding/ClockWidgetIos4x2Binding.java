/*
 * Holds the twenty-five views of the 4x2 clock widget as final public fields, which a subclass
 * fills once through the constructor. Fields are grouped by part rather than by clock: four dials,
 * four hour hands, four minute hands, four second hands, four frames, four offset labels and the
 * parent row. The suffix 1 to 4 names the clock.
 */
package com.veldedor.launcher.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The 4x2 iOS clock widget: a row of four analog clocks, each a frame with its dial, hour, minute
 * and second hands and the text of its time-zone offset.
 */
public abstract class ClockWidgetIos4x2Binding extends ViewDataBinding {

    /**
     * The suffix N ties each field to clock N; for example, clockDial2, clockHour2, clockMinute2,
     * clockSecond2, iosClockContainer2 and iosClockOffsetTv2 all belong to the second clock.
     */
    @NonNull
    public final ImageView clockDial1;
    @NonNull
    public final ImageView clockDial2;
    @NonNull
    public final ImageView clockDial3;
    @NonNull
    public final ImageView clockDial4;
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
    /**
     * Each frame is slot 1, 7, 13 or 19 in the binding array the subclass fills.
     */
    @NonNull
    public final FrameLayout iosClockContainer1;
    @NonNull
    public final FrameLayout iosClockContainer2;
    @NonNull
    public final FrameLayout iosClockContainer3;
    @NonNull
    public final FrameLayout iosClockContainer4;
    @NonNull
    public final TextView iosClockOffsetTv1;
    @NonNull
    public final TextView iosClockOffsetTv2;
    @NonNull
    public final TextView iosClockOffsetTv3;
    @NonNull
    public final TextView iosClockOffsetTv4;
    /**
     * ClockWidgetIos4x2BindingImpl passes the layout root (bindings slot 0) here, so this field is
     * the root view.
     */
    @NonNull
    public final LinearLayout iosClockParent;

    /**
     * Unlike the other bindings here, it takes no field count parameter. All sixteen ImageView
     * parameters share one type, so passing them in the wrong order still compiles but silently
     * swaps hands or dials between clocks. Callers must follow the declared order: dials, hours,
     * minutes, seconds, frames, labels, then parent.
     */
    public ClockWidgetIos4x2Binding(Object _bindingComponent, View _root
        , ImageView clockDial1
        , ImageView clockDial2
        , ImageView clockDial3
        , ImageView clockDial4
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
        , FrameLayout iosClockContainer1
        , FrameLayout iosClockContainer2
        , FrameLayout iosClockContainer3
        , FrameLayout iosClockContainer4
        , TextView iosClockOffsetTv1
        , TextView iosClockOffsetTv2
        , TextView iosClockOffsetTv3
        , TextView iosClockOffsetTv4
        , LinearLayout iosClockParent
    ) {
        // Zero observable fields are tracked because the layout has no variables.
        super(_bindingComponent, _root, 0);
        this.clockDial1 = clockDial1;
        this.clockDial2 = clockDial2;
        this.clockDial3 = clockDial3;
        this.clockDial4 = clockDial4;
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
        this.iosClockContainer1 = iosClockContainer1;
        this.iosClockContainer2 = iosClockContainer2;
        this.iosClockContainer3 = iosClockContainer3;
        this.iosClockContainer4 = iosClockContainer4;
        this.iosClockOffsetTv1 = iosClockOffsetTv1;
        this.iosClockOffsetTv2 = iosClockOffsetTv2;
        this.iosClockOffsetTv3 = iosClockOffsetTv3;
        this.iosClockOffsetTv4 = iosClockOffsetTv4;
        this.iosClockParent = iosClockParent;
    }
}
