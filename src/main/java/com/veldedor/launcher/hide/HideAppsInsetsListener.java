/*
 * Serves as a window-insets listener that clears the view's padding and hands the insets back
 * unchanged. It also acts as a DateFieldCalculator that derives a week index from a date and a
 * calendar.
 */
package com.veldedor.launcher.hide;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.e_2;

import app.calendar.CalendarBase;
import datefield.DateFieldCalculator;

public final class HideAppsInsetsListener implements OnApplyWindowInsetsListener, DateFieldCalculator
{

	@Override
	public Integer calculateWeekIndex(Long date, CalendarBase calendar)
	{
		int day = e_2.g(date);
		int year = e_2.g0(date);
		int month = e_2.J(date);
		// Integer division truncates toward zero. For example, day 10 and daysInMonth 30 give (10
		// - 30) / 7 = -2, and subtracting 1 yields -3.
		return (day - calendar.daysInMonth(year, month)) / 7 - 1;
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets)
	{
		boolean hideAppsShown = HideAppsShowActivity.isHideAppsShow;
		view.setPadding(0, 0, 0, 0);

		return insets;
	}

}
