/*
 * Calendar widget that shows the current month as a seven-column day grid and lists calendar
 * events for today. init inflates the layout and wires both RecyclerViews. Whenever the window
 * becomes visible, the widget rebuilds dayLabels and calls updateData. updateData passes local
 * midnight to loadEvents. loadEvents checks the calendar permission, then runs queryEvents off the
 * UI thread. queryEvents fills the shared events list and posts a UI runnable. onMeasure sizes
 * grid cells and event rows from the height captured in init.
 */
package app.dispatch;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.module.WallpaperUtils2;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.util.UIUtil;
import com.veldedor.widget.OSBasicWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import datetime.TimeValue;
import recurrence.RecurrenceIterator;
import recurrence.RecurrenceParseException;
import recurrence.RecurrenceRuleParser;

public final class AdapterHost extends OSBasicWidget implements View.OnClickListener
{
	/**
	 * widgetHeight is the container's natural height measured in init and later forced as the
	 * exact height in onMeasure; the other three are recomputed in each onMeasure, and a change
	 * notifies the matching adapter.
	 */
	public int widgetHeight, cellWidth, cellHeight, rowHeight;

	public Typeface typeface;

	public ItemListAdapter dayAdapter;

	public CalendarAdapter weekAdapter;

	public View emptyView;

	public TextView dayNumber,monthTitle, permissionPrompt;

	/**
	 * Both are set to today's day of month each time the window becomes visible.
	 */
	public int currentDay = 0, selectedDay = 0;

	public RecyclerView weekHeader, dayGrid;

	/**
	 * Holds seven weekday headers followed by one entry per grid cell, with "" for blank cells;
	 * onMeasure treats a size above 42 as seven rows instead of six.
	 */
	public final ArrayList<String> dayLabels = new ArrayList<String>();

	/**
	 * Written from the background query and replaced as a whole while holding this list's own
	 * lock.
	 */
	public final ArrayList<ClockEntry> events = new ArrayList<ClockEntry>();

	public AdapterHost(Context paramContext)
	{
		super(paramContext, null);
		cellWidth = 0;
		cellHeight = 0;
		rowHeight = 0;
	}

	// Parses a duration such as "P3600S" or "P1W2D" into seconds
	public static int parseDurationSeconds(String source)
	{
		// Inputs shorter than three characters return 0 before the leading "P" is stripped, so
		// "P5" gives 0.
		if (source.length() < 3)
			return 0;
		if (source.startsWith("P"))
			source = source.substring(1);
		int days = 0, hours = 0, minutes = 0, seconds = 0, weeks = 0;
		// a unit at the end of the text ends parsing with the units read so far
		parse:
		try
		{
			int d = source.indexOf("T");
			if (d >= 0)
			{
				// The day count is read only when a 'D' sits just before 'T'; for "PT1H30M" d is
				// 0, so days stays 0 and source becomes "1H30M".
				days = d > 0 && source.charAt(d - 1) == 'D' ? Integer.parseInt(source.substring(0, d - 1)) : 0;
				if(d != (source.length() - 1))
					source = source.substring(d + 1);
				else
					break parse;
			}
			else
			{
				d = source.indexOf("D");
				if (d > 0)
				{
					days = Integer.parseInt(source.substring(0, d));
					if(d != (source.length() - 1))
						source = source.substring(d + 1);
					else
						break parse;
				}
				else
					days = 0;
			}
			// Each unit is looked for only in the text left after earlier units, so W, H, M and S
			// must appear in that order to be read.
			d = source.indexOf("W");
			if (d > 0)
			{
				weeks = Integer.parseInt(source.substring(0, d));
				if(d != (source.length() - 1))
					source = source.substring(d + 1);
				else
					break parse;
			}
			else
				weeks = 0;
			d = source.indexOf("H");
			if (d > 0)
			{
				hours = Integer.parseInt(source.substring(0, d));
				if(d != (source.length() - 1))
					source = source.substring(d + 1);
				else
					break parse;
			}
			else
				hours = 0;
			d = source.indexOf("M");
			if (d > 0)
			{
				// Tracing "PT1H30M": hours=1 leaves "30M", then minutes=30 ends at the last
				// character and breaks out, giving (1*60+30)*60 = 5400.
				minutes = Integer.parseInt(source.substring(0, d));
				if(d != (source.length() - 1))
					source = source.substring(d + 1);
				else
					break parse;
			}
			else
				minutes = 0;
			d = source.indexOf("S");
			if (d > 0)
				seconds = Integer.parseInt(source.substring(0, d));
			else
				seconds = 0;
		}
		catch (Exception e)
		{
			// A number that fails to parse stops reading, and the total is still built from
			// whatever units were set before the failure.
			e.printStackTrace();
		}
		// For "P2D" this is 2*24*60*60 = 172800 seconds.
		return (((days + (7 * weeks)) * 24 + hours) * 60 + minutes) * 60 + seconds;
	}

	public final void loadEvents(final long paramLong)
	{
		// Below Marshmallow no runtime check is made and the query always runs.
		if (Utilities.ATLEAST_MARSHMALLOW)
			if (getContext().checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)
			{
				if (permissionPrompt != null)
				permissionPrompt.setVisibility(View.VISIBLE);
				return;
			}
			else
			{
				if (permissionPrompt != null) {
					// Once permission is held, the prompt is detached and the field nulled, so
					// later calls skip this block.
					ViewGroup parent = (ViewGroup) permissionPrompt.getParent();
					if (parent != null) {
						parent.removeView(permissionPrompt);
						permissionPrompt = null;
					}
				}
			}

		WallpaperUtils2.runAsyncWithCallback(() -> queryEvents(this, paramLong), new CallbackAdapter(this, 0));
	}

	public static void queryEvents(final AdapterHost adp, final long theDay)
	{
		try
		{
			final ArrayList<ClockEntry> localList = new ArrayList<>();
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
			// The three arguments fill the selection below: the "0" compared with rrule, then the
			// day start and the day start plus 24 hours in milliseconds.
			String[] argWhere = new String[]{"0", ""+theDay, ""+(theDay+86400000L)};

			Calendar time = Calendar.getInstance();
			Date today = new Date();
			time.setTime(today);
			time.set(Calendar.HOUR_OF_DAY, 8);
			time.set(Calendar.MINUTE, 0);
			time.set(Calendar.SECOND, 0);
			time.set(Calendar.MILLISECOND, 0);

			final var projection = new String[] {"title", "calendar_color", "dtstart", "dtend", "rrule", "duration"};
			// Because SQL's != yields NULL for a null rrule, non-recurring events match only
			// through the second clause, which requires them to lie fully inside the day; every
			// recurring row is fetched and filtered in code.
			String sel1 = CalendarContract.Events.RRULE + " != ? or (" + CalendarContract.Events.DTSTART + " >= ? and " + CalendarContract.Events.DTEND + " <= ? )";

			Cursor cursor1 = null, cursor2 = null;

			if (Utilities.ATLEAST_R) {
				final var cr = adp.getContext().getContentResolver();
				final var argsBundle = new Bundle();
				argsBundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, sel1);
				argsBundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, argWhere);
				argsBundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, CalendarContract.Events.TITLE);
				cursor1 = QueryCompat.query(cr, CalendarContract.Events.CONTENT_URI.buildUpon().build(), projection, argsBundle);
				// On one device brand a second events provider is queried with the same projection
				// and arguments.
				if ("realme".equalsIgnoreCase(Build.BRAND))
				cursor2 = QueryCompat.query(cr, Uri.parse("content://com.coloros.calendar/events").buildUpon().build(), projection, argsBundle);
			}
			else {
				cursor1 = adp.getContext().getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection, sel1, argWhere, CalendarContract.Events.TITLE);
			}

			if (cursor1 != null)
			{
				while (cursor1.moveToNext())
				{
					String title = cursor1.getString(0);
					String col = cursor1.getString(1);
					long dtstart = cursor1.getLong(2);
					long dtend = cursor1.getLong(3);
					String rrule = cursor1.getString(4);
					String duration = cursor1.getString(5);
					SimpleDateFormat queryDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH);
					String date = queryDateFormat.format(new Date(dtstart));
					if (TextUtils.isEmpty(title))
						continue;
					String str4 = null;
					if (TextUtils.isEmpty(rrule))
					{
						// A start-end time range is shown only for events starting after the day
						// start whose length is neither zero nor exactly 24 hours; otherwise the
						// time text stays null.
						if (dtstart > theDay)
							if (dtstart != dtend && dtend - dtstart != 86400000L)
								str4 = dateFormat.format(new Date(dtstart)) + " - " + dateFormat.format(new Date(dtend));
					}
					else
					{
						try
						{
							RecurrenceRuleParser rrp = new RecurrenceRuleParser(rrule);
							RecurrenceIterator ri = rrp.iterator(new TimeValue(dtstart));
							// The rule is expanded from the event's original start and skipped
							// ahead to the queried day; when nextStart is Long.MIN_VALUE the row
							// is dropped.
							ri.advanceTo(theDay);
							if (ri.nextStart == Long.MIN_VALUE)
								continue;
							dtstart = ri.next().toMillis();
							Date melDate2 = new Date(theDay);
							melDate2.setHours(0);
							// The occurrence is kept only if it starts at or after theDay and no
							// later than 24 hours past the same date with the hour set to 0.
							if (dtstart < theDay || dtstart > melDate2.getTime() + 86400000L)
								continue;
						}
						catch (RecurrenceParseException e)
						{
							continue;
						}
						if (!TextUtils.isEmpty(duration))
						{
							// The duration string is in seconds, so it is scaled by 1000 to get
							// the end time in milliseconds.
							long momentDtEnd = dtstart + parseDurationSeconds(duration) * 1000L;
							str4 = (new StringBuilder()).append(dateFormat.format(new Date(dtstart))).append(" - ").append(dateFormat.format(new Date(momentDtEnd))).toString();
						}
					}
					localList.add(new ClockEntry(title, str4, col, dtstart));
					// The count covers both cursors, so the second loop can add one more row
					// before this check stops it.
					if (localList.size() >= 5)
						break;
				}
				cursor1.close();
			}
			// Same filtering as the first cursor, applied to the extra provider and appending to
			// the same list.
			if (cursor2 != null)
			{
				while (cursor2.moveToNext())
				{
					String title = cursor2.getString(0);
					String col = cursor2.getString(1);
					long dtstart = cursor2.getLong(2);
					long dtend = cursor2.getLong(3);
					String rrule = cursor2.getString(4);
					String duration = cursor2.getString(5);
					new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH);
					if (TextUtils.isEmpty(title))
						continue;
					String str4 = null;
					if (TextUtils.isEmpty(rrule))
					{
						if (dtstart > theDay)
							if (dtstart != dtend && dtend - dtstart != 86400000L)
								str4 = dateFormat.format(new Date(dtstart)) + " - " + dateFormat.format(new Date(dtend));
					}
					else
					{
						try
						{
							RecurrenceRuleParser rrp = new RecurrenceRuleParser(rrule);
							RecurrenceIterator ri = rrp.iterator(new TimeValue(dtstart));
							ri.advanceTo(theDay);
							if (ri.nextStart == Long.MIN_VALUE)
								continue;
							dtstart = ri.next().toMillis();
							Date melDate2 = new Date(theDay);
							melDate2.setHours(0);
							if (dtstart < theDay || dtstart > melDate2.getTime() + 86400000L)
								continue;
						}
						catch (RecurrenceParseException e)
						{
							continue;
						}
						if (!TextUtils.isEmpty(duration))
						{
							long momentDtEnd = dtstart + parseDurationSeconds(duration) * 1000L;
							str4 = (new StringBuilder()).append(dateFormat.format(new Date(dtstart))).append(" - ").append(dateFormat.format(new Date(momentDtEnd))).toString();
						}
					}
					localList.add(new ClockEntry(title, str4, col, dtstart));
					if (localList.size() >= 5)
						break;
				}
				cursor2.close();
			}

			// With no matches, a placeholder entry carrying the no-events string is added so the
			// list is never empty.
			if (localList.size() == 0)
			{
				String text = adp.getResources().getString(R.string.nocalender_events_string);
				ClockEntry emptyEntry = new ClockEntry();
				emptyEntry.name = text;
				localList.add(emptyEntry);
				adp.mLauncher.runOnUiThread(new TaskRunnable(adp, 0));
			}
			else
				adp.mLauncher.runOnUiThread(new DispatchRunnable2(adp, 0));

			Collections.sort(localList, new SortComparator(0));
			// The list is sorted before the swap, and the swap is done under the list's lock
			// because queryEvents runs on a background thread.
			synchronized (adp.events)
			{
				adp.events.clear();
				adp.events.addAll(localList);
			}
		}
		catch (Exception ignored)
		{
		}
	}

	public static void refreshOnUiThread(AdapterHost paramClockWidget)
	{
		paramClockWidget.mLauncher.runOnUiThread(new SwitchRunnable(paramClockWidget, 0));
	}

	/**
	 * These three accessors return the same launcher instance.
	 */
	public static Launcher launcherForQuery(AdapterHost host)
	{
		return host.mLauncher;
	}

	public static Launcher launcherForDays(AdapterHost host)
	{
		return host.mLauncher;
	}

	public static Launcher launcherForPrompt(AdapterHost host)
	{
		return host.mLauncher;
	}

	@Override
	public final String getTitle()
	{
		return this.getResources().getString(R.string.calenderwidget_label);
	}

	@Override
	public final void init()
	{
		super.init();
		mWidgetContainer.mWidthMode = -1;
		mWidgetContainer.mHeightMode = -1;
		LayoutInflater.from(mLauncher).inflate(R.layout.new_calendar_adapter, mWidgetContainer);
		// Measuring with zero specs (UNSPECIFIED) records the layout's natural height, which
		// onMeasure later uses as the exact height.
		mWidgetContainer.measure(0, 0);
		widgetHeight = mWidgetContainer.getMeasuredHeight();
		emptyView = this.findViewById(R.id.emptyview);
		this.monthTitle = findViewById(R.id.month);
		this.dayNumber = findViewById(R.id.day);
		this.permissionPrompt = findViewById(R.id.calendar_permission_prompt);
		this.typeface = Typeface.createFromAsset(this.mLauncher.getAssets(), "fonts/Aileron-Bold.ttf");
		if (dayNumber != null)
			this.dayNumber.setTypeface(this.typeface);
		this.dayGrid = findViewById(R.id.EventDays);
		this.weekHeader = this.findViewById(R.id.day_extras);
		// Seven columns give one column per weekday, matching the seven header labels at the start
		// of dayLabels.
		final RecyclerView.LayoutManager manager1 = new NonScrollGridLayoutManager(this.getContext(), 7);
		this.weekAdapter = new CalendarAdapter(this);
		this.weekHeader.setLayoutManager(manager1);
		this.weekHeader.setAdapter(this.weekAdapter);
		this.dayAdapter = new ItemListAdapter(this);
		final RecyclerView.LayoutManager manager2 = new NonScrollLinearLayoutManager(this, this.getContext());
		this.dayGrid.setLayoutManager(manager2);
		this.dayGrid.setAdapter(this.dayAdapter);
		mWidgetTitleView.setVisibility(View.GONE);
		// This assumes the layout provides the prompt view; loadEvents may later remove it and set
		// the field to null.
		permissionPrompt.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		var launcher = mLauncher;
		if (Utilities.ATLEAST_MARSHMALLOW && launcher.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)
		{
			launcher.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, 3002);
			// The widget records itself as the requesting view under request code 3002.
			launcher.mPermissionReqBaseView = this;
		}
		else {
			try {
				// When permission is already held, the click opens a calendar app, and any failure
				// to start it is ignored.
				launcher.startActivity(UIUtil.getCalenderIntent(launcher.getPackageManager()));
			} catch (Exception e) {

			}
		}
	}

	@Override
	public final void onMeasure(int paramInt1, int paramInt2)
	{
		super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(widgetHeight, View.MeasureSpec.EXACTLY));
		int h = this.getMeasuredHeight();
		int w = this.getMeasuredWidth();
		// cl and lp are the same LayoutParams object, so containerHeight below equals the height h
		// set here.
		FrameLayout.LayoutParams cl = (FrameLayout.LayoutParams) mWidgetContainer.getLayoutParams();
		cl.height = h;
		cl.width = w - this.getPaddingLeft() - this.getPaddingRight();
		cl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		paramInt1 = View.MeasureSpec.makeMeasureSpec(cl.width, View.MeasureSpec.EXACTLY);
		ViewGroup.LayoutParams lp = mWidgetContainer.getLayoutParams();
		int containerHeight = lp.height;
		int availW = lp.width;
		int extraHeight;
		// Example: for width 1000, cellWidth = (int)(500*0.88/7) = 62. With a height of 400 and a
		// 40-pixel month title, availH = 312 and six rows give cellH = 52. That is less than 62,
		// so each row grows by 10, extraHeight = 60, cellHeight = 62 and the height becomes 460.
		cellWidth = (int)(availW / 2 * 0.88 / 7.0);
		int prevH = cellHeight;
		double availH = containerHeight * 0.88 - monthTitle.getMeasuredHeight();
		int cellH = (int)(availH/((dayLabels.size() > 42) ? 7 : 6 ));
		cellHeight = cellH;
		if(cellH < cellWidth) {
			extraHeight = (cellWidth-cellH)*((dayLabels.size() > 42) ? 7 : 6 );
			cellHeight = cellWidth;
		} else extraHeight = 0;
		int height = extraHeight+cl.height;
		lp.height = height;
		paramInt2 = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		mWidgetContainer.measure(paramInt1, paramInt2);
		emptyView.measure(paramInt1, paramInt2);
		int prevRowH = rowHeight;
		// Continuing the example, rowHeight = (int)(460*0.88/4) = 101, so four event rows share
		// 88% of the height.
		rowHeight = (int)(height * 0.88 / 4.0);
		if(prevH != cellHeight && weekAdapter != null) weekAdapter.notifyDataSetChanged();
		if(rowHeight != prevRowH && dayAdapter != null) dayAdapter.notifyDataSetChanged();
		this.setMeasuredDimension(w, height);
	}

	@Override
	public final void onWindowVisibilityChanged(final int paramInt)
	{
		if (paramInt == View.VISIBLE)
		{
			final Calendar cal = Calendar.getInstance();
			currentDay = cal.get(Calendar.DAY_OF_MONTH);
			selectedDay = currentDay;
			final int month = cal.get(Calendar.MONTH);
			final int weekday = cal.get(Calendar.DAY_OF_WEEK);
			if (this.dayNumber != null)
				this.dayNumber.setText(currentDay + "");
			final String[] months = new String[]{"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};
			if (month < 12) this.monthTitle.setText(months[month]);
			// weekday headers followed by the day cells of the month
			dayLabels.clear();
			dayLabels.add("S");
			dayLabels.add("M");
			dayLabels.add("T");
			dayLabels.add("W");
			dayLabels.add("T");
			dayLabels.add("F");
			dayLabels.add("S");
			// Gives the column of the 1st of the month; with DAY_OF_WEEK counting Sunday as 1, day
			// 10 on a Wednesday (4) gives (4-3+7)%7 = 1, so the month starts in the Monday column.
			int prefix = (weekday - (currentDay % 7) + 7) % 7;
			int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			int daysAndPrefix = prefix + days;
			int cells = com.google.android.exoplayer2.mediacodec.a_2.o(daysAndPrefix / 7, daysAndPrefix % 7 > 0 ? 1 : 0, 7, 7);
			int day = 1;
			// Cells before the first day and after the last day get "", and the loop starts at 7
			// to leave the headers untouched.
			for (int i = 7; i < cells; ++i) {
				if ((i < (7 + (prefix))) || day > days)
					dayLabels.add("");
				else {
					dayLabels.add(day + "");
					day++;
				}
			}
			weekAdapter.notifyDataSetChanged();
			updateData();
		}
		// The superclass is notified on every visibility change, not only when the widget becomes
		// visible.
		super.onWindowVisibilityChanged(paramInt);
	}

	@Override
	public final void updateData()
	{
		Date today = new Date(System.currentTimeMillis());
		// The hour, minutes, seconds and milliseconds are cleared, so the value passed on is the
		// start of the day.
		today.setHours(0);
		today.setMinutes(0);
		today.setSeconds(0);
		// Dividing by 1000 and multiplying back drops the leftover milliseconds, so the value is
		// exactly local midnight.
		loadEvents(today.getTime() / 1000L * 1000L);
	}
}
