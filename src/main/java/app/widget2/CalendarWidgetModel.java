/*
 * Draws a calendar widget: a header with today's number, the month name and a seven-column day
 * grid, with a list of events beside or below it. init inflates the layout and wires both
 * RecyclerViews to adapters that read this object's shared dayLabels, events and size fields. Each
 * time the window becomes visible, the grid labels are rebuilt for the current month and
 * updateData runs, which either shows a permission prompt or starts the event load. onMeasure
 * turns the widget's cell size into the heights the adapters apply when binding. Taps on the
 * header, day cells and event rows all reach onClick.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.DispatchRunnable2;

import com.android.wallpaper.module.WallpaperUtils2;
import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.util.UIUtil;
import com.veldedor.widget.OSBasicWidget;
import com.veldedor.widget.OSWidgetContainer;

import java.util.ArrayList;
import java.util.Calendar;
import com.veldedor.launcher.R;

public final class CalendarWidgetModel extends OSBasicWidget implements View.OnClickListener
{
	public TextView dayText;

	public TextView emptyView;

	public View headerView;

	public EventListAdapter eventAdapter;

	public DateGridAdapter dayAdapter;

	public TextView monthText;

	public RecyclerView eventList;

	public RecyclerView dayGrid;

	public Typeface typeface;

	/**
	 * Day of the month, set in onWindowVisibilityChanged; DateGridAdapter highlights the cell
	 * whose label matches it.
	 */
	public int today = 0;

    /**
     * Seven weekday letters followed by blanks and day numbers, one entry per grid cell in row
     * order.
     */
    public final ArrayList dayLabels = new ArrayList();

    /**
     * EventListAdapter reads its size while holding this list's lock and binds one row per entry.
     */
    public final ArrayList events = new ArrayList();

    /**
     * Target width of a day-grid cell, computed in onMeasure; 0 until the first measure.
     */
    public int cellWidth = 0;

    /**
     * Row height of the day grid, shared by all cells.
     */
    public int cellHeight = 0;

    /**
     * Height of each event row, a third of the usable widget height.
     */
    public int eventItemHeight = 0;

	public CalendarWidgetModel(Context context)
	{
		super(context, null);
	}

	@Override
	public final String getTitle()
	{
		return this.getResources().getString(R.string.sidebar_module_calendar);
	}

	@Override
	public final void init()
	{
		super.init();
		OSWidgetContainer container = this.mWidgetContainer;
		container.mWidthMode = -1;
		container.mHeightMode = -1;
		// Inflated into mWidgetContainer; the findViewById calls below must find their ids there.
		LayoutInflater.from(this.mLauncher).inflate(R.layout.calendar_widget_layout, this.mWidgetContainer);
		this.headerView = findViewById(R.id.calendar_header);
		this.monthText = (TextView) findViewById(R.id.calendar_month);
		this.dayText = (TextView) findViewById(R.id.calendar_day);
		this.emptyView = (TextView) findViewById(R.id.calendar_permission_prompt);
		// This bold face from assets is applied to today's number here and to every event title
		// when rows are bound.
		Typeface typeface = this.typeface = Typeface.createFromAsset(this.mLauncher.getAssets(), "fonts/Aileron-Bold.ttf");
		TextView dayTextView = this.dayText;
		if (dayTextView != null)
		{
			dayTextView.setTypeface(typeface);
		}
		this.eventList = (RecyclerView) this.findViewById(R.id.calendar_event_list);
		this.dayGrid = (RecyclerView) this.findViewById(R.id.calendar_day_grid);
		// Seven spans give one column per weekday, matching the seven label entries at the start
		// of dayLabels.
		GridLayoutManager layout = new GridLayoutManager(this.getContext(), 7);
		this.dayAdapter = new DateGridAdapter(this);
		this.dayGrid.setLayoutManager(layout);
		this.dayGrid.setAdapter(this.dayAdapter);
		UIUtil.getCalenderIntent(this.mLauncher.getPackageManager());
		this.headerView.setOnClickListener(this);
		this.eventAdapter = new EventListAdapter(this);
		this.eventList.setLayoutManager(new LinearLayoutManager(this.getContext()));
		this.eventList.setAdapter(this.eventAdapter);
	}

	@Override
	public final void onClick(View v)
	{
		// On API 23 and up, a result other than PERMISSION_GRANTED (0) requests the calendar
		// permission instead of opening the app, and this widget is stored on the launcher as the
		// view that made the request.
		if (Utilities.ATLEAST_MARSHMALLOW && this.mLauncher.checkSelfPermission("android.permission.READ_CALENDAR") != 0)
		{
			this.mLauncher.requestPermissions(new String[]{"android.permission.READ_CALENDAR"}, 3002);
			this.mLauncher.mPermissionReqBaseView = this;
		}
		else
		{
			try
			{
				// Any failure, such as no activity handling the intent, is caught and ignored, so
				// the tap then does nothing.
				this.mLauncher.startActivity(UIUtil.getCalenderIntent(this.mLauncher.getPackageManager()));
			}
			catch (Exception ignored)
			{
			}
		}
	}

	@Override
	public final void onMeasure(int widthSpec, int heightSpec)
	{
		View currentView;
		int viewWidth;
		int viewHeight;
		int m;
		int column;
		super.onMeasure(widthSpec, heightSpec);
		// The defaults come from the container's own layout size; they are used when neither
		// source of spans is available.
		ViewGroup.LayoutParams layoutParams2 = this.mWidgetContainer.getLayoutParams();
		m = Math.min(layoutParams2.width, layoutParams2.height);
		viewWidth = layoutParams2.width;
		viewHeight = layoutParams2.height;
		currentView = this;
		ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
		// walk up at most six parents looking for the cell layout params
		for (column = 0; column < 6 && !(layoutParams instanceof CellLayout.LayoutParams); ++column)
		{
			// If no ancestor within reach carries cell params, layoutParams ends as the last one
			// read and the second span branch below is skipped.
			currentView = (ViewGroup) currentView.getParent();
			if (currentView == null)
				break;
			layoutParams = currentView.getLayoutParams();
		}

		// Spans set on the widget itself take priority over spans found on an ancestor. Example:
		// width spec 1000, container 900x800 and spans 2x2 give viewHeight 800 / 2 * 2 = 800 and
		// viewWidth 1000 / 2 * 4 - (1000 - 900) = 1900, with integer division done first.
		if (this.mCellHSpan > 0 && this.mCellVSpan > 0)
		{
			viewHeight = layoutParams2.height / this.mCellVSpan * 2;
			viewWidth = View.MeasureSpec.getSize(widthSpec) / this.mCellHSpan * 4;
			viewWidth -= View.MeasureSpec.getSize(widthSpec) - layoutParams2.width;
			m = Math.min(viewHeight, viewWidth);
		}
		else if (layoutParams instanceof CellLayout.LayoutParams)
		{
			CellLayout.LayoutParams params = (CellLayout.LayoutParams) layoutParams;
			viewHeight = layoutParams2.height / params.cellVSpan * 2;
			viewWidth = layoutParams2.width / params.cellHSpan * 4;
			m = Math.min(viewHeight, viewWidth);
		}

		// The header is measured before the month label's measured height is read below.
		this.headerView.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
		// column and, later, m are reused to hold the previous cell height and event height, so
		// the adapters are refreshed only when a size really changes.
		column = this.cellHeight;
		// Half the width, at 90%, is split over 7 columns: viewWidth 1900 gives 950 * 0.9 / 7 =
		// 122.
		this.cellWidth = ((int) (((double) (viewWidth / 2) * 0.9) / 7.0));
		double d_space = (double) viewHeight * 0.88;
		// 88% of the height, minus the month label, is shared by 6 rows, or by 7 when dayLabels
		// holds more than 42 entries (the label row plus five week rows). Example: height 800 and
		// a label 60 high give (704 - 60) / 6 = 107.
		this.cellHeight = (int) ((d_space - (double) this.monthText.getMeasuredHeight()) / (double) (this.dayLabels.size() > 42 ? 7 : 6));
		m = this.eventItemHeight;
		this.eventItemHeight = ((int) ((d_space) / 3.0));
		// Bound rows copy cellHeight and eventItemHeight into their layout params, so they are
		// notified only on a change rather than on every measure pass.
		if (column != this.cellHeight)
		{
			if (this.dayAdapter != null)
			{
				this.dayAdapter.notifyDataSetChanged();
			}
		}
		if (this.eventItemHeight != m)
		{
			if (this.eventAdapter != null)
			{
				this.eventAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public final void onWindowVisibilityChanged(int visibility)
	{
		if (visibility == View.VISIBLE)
		{
			// Rebuilt on every return to visibility, so a new day or month is picked up.
			Calendar calendar = Calendar.getInstance();
			this.today = calendar.get(Calendar.DAY_OF_MONTH);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_WEEK);
			if (this.dayText != null)
			{
				this.dayText.setText("" + this.today);
			}
			String[] nameArray = new String[]{"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};
			// Calendar.MONTH is 0-based, so it indexes the name array directly.
			if (month < nameArray.length)
			{
				this.monthText.setText(nameArray[month]);
			}
			// Cleared before refilling so that repeated visibility changes don't append a second
			// month.
			ArrayList list = this.dayLabels;
			list.clear();
			list.add("S");
			list.add("M");
			list.add("T");
			list.add("W");
			list.add("T");
			list.add("F");
			list.add("S");
			// column of the first day of the month
			int offset = (day - this.today % 7 + 7) % 7;
			// offset is the weekday column of the 1st, with Sunday in column 0. On Wednesday the
			// 10th (DAY_OF_WEEK 4), (4 - 10 % 7 + 7) % 7 = 1, so the 1st falls on Monday.
			int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			int dayCounter = 1;
			int total = offset + daysInMonth;
			int count = com.google.android.exoplayer2.mediacodec.a_2.o(total / 7, total % 7 > 0 ? 1 : 0, 7, 7);
			// Entries from index 7 up to count are blanks before the 1st (indices 7 to offset + 6)
			// and after the last day, with the day numbers in between; with offset 1, the 1st
			// lands at index 8.
			for (int index = 7; index < count; ++index)
			{
				if (index < offset + 7 || dayCounter > daysInMonth)
				{
					list.add("");
				}
				else
				{
					list.add("" + dayCounter);
					++dayCounter;
				}
			}
			// The grid is refreshed before updateData, so the new labels show even when the event
			// load is skipped for lack of permission.
			this.dayAdapter.notifyDataSetChanged();
			this.updateData();
		}
		super.onWindowVisibilityChanged(visibility);
	}

	@Override
	public final void updateData()
	{
		// Below API 23, permissions are granted at install time, so the check is skipped.
		if (Utilities.ATLEAST_MARSHMALLOW)
		{
			if (this.getContext().checkSelfPermission("android.permission.READ_CALENDAR") != 0)
			{
				// Without the permission, the prompt stays visible and no events are loaded.
				View emptyView = this.emptyView;
				if (emptyView != null)
				{
					emptyView.setVisibility(View.VISIBLE);
				}
				return;
			}
			else
			{
				View emptyView = this.emptyView;
				if (emptyView != null)
				{
					// Once the permission exists, the prompt is removed from its parent and the
					// field set to null, so later calls skip this step.
					ViewGroup parent = (ViewGroup) emptyView.getParent();
					if (parent != null)
					{
						parent.removeView(this.emptyView);
						this.emptyView = null;
					}
				}
			}
		}
		// Event loading is handed to WallpaperUtils2.runAsyncWithCallback with two callback
		// objects, each built around this widget.
		WallpaperUtils2.runAsyncWithCallback(new DispatchRunnable2(this, 6), new androidx.core.view.l_2(this, 8));
	}
}
