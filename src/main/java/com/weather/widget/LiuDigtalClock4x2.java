package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The weather clock as the 4x2 weather clock widget shows it (LauncherKKWidgetHost kind 8094 on this launcher):
 * the same time and date, sized for the larger cell.
 */
public class LiuDigtalClock4x2 extends LiuDigtalClock {
    public LiuDigtalClock4x2(Context context, AttributeSet attrs) {
        super(context);
        timeView.setTextSize(64);
        dateView.setTextSize(18);
    }
}
