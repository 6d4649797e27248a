/*
 * Click handler for the calendar widget that asks UIUtil for a calendar intent built from the
 * launcher's package manager and starts it from the stored context.
 */
package com.veldedor.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldedor.launcher.util.UIUtil;

import app.widget2.CalendarWidget;

public final class CalendarIntentClickListener implements View.OnClickListener {
    public final CalendarWidget calendarWidget;
    public final Context context;

    public CalendarIntentClickListener(CalendarWidget calendarWidget, Context context) {
        this.calendarWidget = calendarWidget;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // The intent is rebuilt on every click, and any exception from starting it is caught and
        // dropped.
        Intent intent = UIUtil.getCalenderIntent(calendarWidget.mLauncher.getPackageManager());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
