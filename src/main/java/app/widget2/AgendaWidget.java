/*
 * Shows today's date and up to two calendar events in a launcher widget. init inflates the layout
 * and wires up the adapter. onMeasure sizes the content and derives the row height from it. Each
 * time the window becomes visible, onWindowVisibilityChanged refreshes the date and calls
 * updateData, which queries the calendar provider into events and notifies the adapter. events and
 * itemHeight are shared with AgendaAdapter, which reads both on every bind.
 */
package app.widget2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.provider.CalendarContract;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.R;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.util.UIUtil;
import com.veldedor.widget.AgendaIntentClickListener;
import com.veldedor.widget.OSBasicWidget;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class AgendaWidget extends OSBasicWidget {

    public ViewGroup container;

    public TextView weekdayText;

    public TextView dayText;

    public RecyclerView eventList;

    public TextView permissionView;

    public int itemHeight;

    public Typeface typeface;

    public AgendaAdapter adapter;

    /**
     * Raw list of AgendaEvent; updateData clears and refills it, and the adapter reads it by
     * position.
     */
    public ArrayList events = new ArrayList();

    public AgendaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.agenda_widget);
    }


    /**
     * Init widget
     */
    @Override
    public void init() {
        super.init();
        mWidgetContainer.mWidthMode = -1;
        mWidgetContainer.mHeightMode = -1;
        LayoutInflater.from(mLauncher).inflate(R.layout.agenda_widget, mWidgetContainer);
        container = (ViewGroup) findViewById(R.id.agenda_widget_container);
        weekdayText = (TextView) findViewById(R.id.agenda_widget_weekday);
        dayText = (TextView) findViewById(R.id.agenda_widget_day);
        permissionView = (TextView) findViewById(R.id.agenda_permission);
        typeface = Typeface.createFromAsset(mLauncher.getAssets(), "fonts/Aileron-Bold.ttf");
        dayText.setTypeface(typeface);
        eventList = (RecyclerView) findViewById(R.id.agenda_widget_list);

        Intent intent = UIUtil.getCalenderIntent(mLauncher.getPackageManager());
        container.setOnClickListener(new AgendaIntentClickListener(this, intent));

        // The adapter is created only after every view exists; until then onMeasure and updateData
        // skip notifying because it is null.
        adapter = new AgendaAdapter(this);
        eventList.setLayoutManager(new LinearLayoutManager(getContext()));
        eventList.setAdapter(adapter);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lpMain = mWidgetContainer.getLayoutParams();
        int height = lpMain.height;
        int width = lpMain.width;
        int minSide = Math.min(height, width);
        ViewGroup.LayoutParams lpCell = getLayoutParams();
        boolean inCellLayout = lpCell instanceof CellLayout.LayoutParams;
        int visits = 0;
        View nextParent = this;
        // Searches at most six ancestors for a CellLayout.LayoutParams and stops at a null parent,
        // because the widget may sit inside wrapper views rather than directly in a cell.
        while (visits < 6 && !inCellLayout) {
            nextParent = (ViewGroup) nextParent.getParent();
            if (nextParent == null) {
                break;
            }
            lpCell = nextParent.getLayoutParams();
            inCellLayout = lpCell instanceof CellLayout.LayoutParams;
            visits++;
        }
        // The widget's own spans take priority. Height becomes two cells' worth: lpMain.height 600
        // over 3 rows gives 600/3*2 = 400. Width is built the same way from the measure spec,
        // minus the spec's excess over lpMain.width: with spec 900, 3 columns and lpMain.width 840
        // it is 900/3*2 - 60 = 540.
        if (mCellHSpan > 0 && mCellVSpan > 0) {
            height = lpMain.height / mCellVSpan * 2;
            width = MeasureSpec.getSize(widthMeasureSpec) / mCellHSpan * 2 - (MeasureSpec.getSize(widthMeasureSpec) - lpMain.width);
            minSide = Math.min(height, width);
        } else if (inCellLayout) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) lpCell;
            height = lpMain.height / lp.cellVSpan * 2;
            width = lpMain.width / lp.cellHSpan * 2;
            minSide = Math.min(width, height);
        }
        // Measuring exactly here gives weekdayText and dayText measured heights, which the row
        // height computed next depends on.
        container.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        int oldH = itemHeight;
        // 88% of the height minus the two date lines is split between two rows, matching the
        // two-event cap in updateData; for example (400*0.88 - 40 - 80)/2 = 116.
        itemHeight = (int) ((height * .88 - weekdayText.getMeasuredHeight() - dayText.getMeasuredHeight()) / 2);
        if (itemHeight != oldH && adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (visibility == VISIBLE) {
            Calendar now = Calendar.getInstance();
            int day = now.get(Calendar.DAY_OF_MONTH);
            int weekday = now.get(Calendar.DAY_OF_WEEK);
            if (dayText != null) dayText.setText(day + "");
            // Index 0 is blank because Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY),
            // so the value indexes the array directly.
            String[] weeks = {"", "SUNDAY",
                    "MONDAY",
                    "TUESDAY",
                    "WEDNESDAY",
                    "THURSDAY",
                    "FRIDAY",
                    "SATURDAY"};
            if (weekday < weeks.length) {
                weekdayText.setText(weeks[weekday]);
            }
            updateData();
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void updateData() {
        // Stays true below Marshmallow, where no runtime permission check is made.
        boolean needUpdate = true;
        if (Utilities.ATLEAST_MARSHMALLOW) {
            int permission = getContext().checkSelfPermission(Manifest.permission.READ_CALENDAR);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                if (permissionView != null)
                    permissionView.setVisibility(VISIBLE);
                needUpdate = false;
            } else if (permissionView != null) {
                // Once permission is granted, the hint is removed from its parent and the field is
                // cleared, so later calls skip this branch; a hint with no parent stays and is
                // checked again next time.
                ViewGroup parent = (ViewGroup) permissionView.getParent();
                if (parent != null) {
                    parent.removeView(permissionView);
                    permissionView = null;
                }
            }
        }
        if (needUpdate) {
            try {
                Calendar dateStart = Calendar.getInstance();
                dateStart.setTime(new Date());
                // The one-day window starts at 08:00 local time today, not at midnight, and the
                // query keeps only events that both start and end inside it.
                dateStart.set(Calendar.HOUR_OF_DAY, 8);
                dateStart.set(Calendar.MINUTE, 0);
                dateStart.set(Calendar.SECOND, 0);
                dateStart.set(Calendar.MILLISECOND, 0);
                // check from today to tomorrow
                String[] selectionArgs =
                        new String[]{dateStart.getTimeInMillis() + "",
                                (dateStart.getTimeInMillis() + 86400000) + ""};
                Cursor cursor = getContext().getContentResolver().query(
                        CalendarContract.Events.CONTENT_URI,
                        new String[]{CalendarContract.Events.TITLE,
                                CalendarContract.Events.CALENDAR_COLOR,
                                CalendarContract.Events.DTSTART,
                                CalendarContract.Events.DTEND},
                        CalendarContract.Events.DTSTART + " >= ? and " +
                                CalendarContract.Events.DTEND + " <= ? ",
                        selectionArgs,
                        CalendarContract.Events.DTSTART);
                // The list is cleared only after the query returns, so an exception thrown by the
                // query leaves the previous list in place.
                events.clear();
                if (cursor != null) {
                    DateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                    while (cursor.moveToNext()) {
                        String title = cursor.getString(0);
                        String color = cursor.getString(1);
                        long timeS = cursor.getLong(2);
                        long timeE = cursor.getLong(3);
                        String time;
                        // Zero-length events and events exactly 24 hours long get no time text, so
                        // the adapter hides their time line.
                        if (timeS == timeE || timeE - timeS == 24 * 3600_000L)
                            time = null;
                        else {
                            Date start = new Date(timeS);
                            Date end = new Date(timeE);
                            time = timeFormat.format(start) + " - " + timeFormat.format(end);
                        }
                        events.add(new AgendaEvent(title, time, color));
                        // Reading stops at two events, the number of rows onMeasure sizes the list
                        // for.
                        if (events.size() >= 2) break;
                    }
                    cursor.close();
                }
                // An empty result shows one placeholder row; its empty time hides the time line.
                if (events.size() == 0) {
                    events.add(new AgendaEvent(getResources().getString(R.string.no_event), "", "FF0000"));
                }
            } catch (Exception e) {
                // Any failure while querying or reading is only logged, and events may then hold
                // only the rows read so far.
                e.printStackTrace();
            }
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
