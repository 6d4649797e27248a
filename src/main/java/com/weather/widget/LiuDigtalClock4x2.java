package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The weather clock as the weather clock widget shows it on this launcher (LauncherKKWidgetHost kind 8094): the
 * same time and date, in the same sizes. The widget takes one row of the grid (two from 7 rows on, where the rows
 * are lower: LauncherKKWidgetHost.fitSpan), and those sizes fit that row with the date whole under the time.
 */
public class LiuDigtalClock4x2 extends LiuDigtalClock {
    public LiuDigtalClock4x2(Context context, AttributeSet attrs) {
        super(context);
    }
}
