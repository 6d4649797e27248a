/*
 * Shows the current time as HH:mm and the date in a pattern taken from a string resource, both in
 * the text color the blurred base widget supplies. It registers with TimeChangeRegistry while
 * attached to a window and unregisters on detach. Time-change and tick callbacks both rerun
 * updateTime, while onDateChange and removeSecondUpdate do nothing. refresh reapplies the text
 * color after the base class refreshes.
 */
package com.veldedor.slidingmenu.custom;


import com.veldedor.launcher.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldedor.slidingmenu.lib.BlurConstraintLayoutWidget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.flags.DateChangeListener;
import app.flags.TimeChangeRegistry;

public class SidebarClockWidget extends BlurConstraintLayoutWidget implements DateChangeListener {

    public final TextView timeText;
    public final TextView dateText;

    public SidebarClockWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SidebarClockWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.sidebar_clock, this, true);
        timeText = findViewById(R.id.sidebar_time_text);
        dateText = findViewById(R.id.sidebar_date_text);

        setBackgroundDrawable(null);

        int i = getTextColor();
        timeText.setTextColor(i);
        dateText.setTextColor(i);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairing register with attach and unregister with detach keeps the registry from calling
        // back into a widget that is off screen.
        TimeChangeRegistry.register(getContext(), this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TimeChangeRegistry.unregister(this);
    }

    @Override
    public final void refresh(boolean changed) {
        super.refresh(changed);
        int i = getTextColor();
        timeText.setTextColor(i);
        dateText.setTextColor(i);
    }

    /**
     * One timestamp feeds both texts, so time and date can't disagree across midnight. The
     * formatters are built on each call with the default locale, and if the date pattern throws,
     * the time is already set but the date text and colors keep their old values.
     */
    public final void updateTime(){
        TextView dateText = this.dateText;
        TextView timeText = this.timeText;

        try {
            long currentTimeMillis = System.currentTimeMillis();
            Date date = new Date(currentTimeMillis);

            // HH gives a 24-hour clock with leading zeros, such as 09:05, no matter the device's
            // 12/24-hour setting.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat timeSimpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            timeText.setText(timeSimpleDateFormat.format(date));

            String dateFormat = getResources().getString(R.string.sidebar_clock_date_format);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
            dateText.setText(simpleDateFormat.format(date));

            dateText.setTextColor(getTextColor());
            timeText.setTextColor(getTextColor());
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onDateChange() {
    }

    @Override
    public final void onTimeChange() {
        updateTime();
    }

    @Override
    public final void onTimeTick() {
        updateTime();
    }

    @Override
    public final void removeSecondUpdate() {
    }
}
