/*
 * Hosts a combined clock and date widget and swaps its inner layout to suit the grid cells it
 * occupies. The layout is chosen twice with the same rule: in setTag from the item's spans, and in
 * updateAppWidgetSize from the current cell layout params. After every inflation, refreshClock
 * finds the embedded ClockView, forces its theme key and re-runs its update task at once. As a
 * result, a freshly inflated layout shows the current time without waiting for the next tick.
 */
package com.veldedor.widget.clock;

import app.dispatch.DelayedTask;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.ItemInfo;
import com.veldedor.launcher.LauncherKKWidgetHostView;
import com.veldedor.launcher.R;

public class ClockDateView extends LauncherKKWidgetHostView {
    public ClockDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The 4x2 layout is inflated up front so the view has content before any tag or size
        // update arrives.
        LayoutInflater.from(context).inflate(R.layout.clock_date_widget_4x2, this);
        float density = getResources().getDimension(R.dimen.clock_padding);
        int vertical = (int) getResources().getDimension(R.dimen.clock_vertical_padding);
        density = Resources.getSystem().getDisplayMetrics().density;
        // Horizontal padding is 16 dp converted using the system display density; at density 2.0
        // this gives 32 px on each side. The vertical padding comes from the
        // clock_vertical_padding dimension.
        float f = 16 * density;
        setPadding((int) f, vertical, (int) f, vertical);
        refreshClock();
    }

    @Override
    public final void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ItemInfo) {
            // Clears the previous layout so the inflated one replaces it instead of stacking on
            // top.
            removeAllViews();
            ItemInfo info = (ItemInfo) tag;
            // If neither span exceeds 2, the 4x2 layout is used. Otherwise, a span at least 3 wide
            // and exactly 1 tall gets 8x2, and anything else gets 4x4. For example, 2x2 gives 4x2,
            // 4x1 gives 8x2, and 3x3 gives 4x4.
            if (info.spanY > 2 || info.spanX > 2) {
                if (info.spanX < 3 || info.spanY != 1) {
                    LayoutInflater.from(getContext()).inflate(R.layout.clock_date_widget_4x4, this);
                } else {
                    LayoutInflater.from(getContext()).inflate(R.layout.clock_date_widget_8x2, this);
                }
            } else {
                LayoutInflater.from(getContext()).inflate(R.layout.clock_date_widget_4x2, this);
            }
            refreshClock();
        }
    }

    @Override
    public final void updateAppWidgetSize(Object options, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof CellLayout.LayoutParams) {
            removeAllViews();
            CellLayout.LayoutParams cellLP = (CellLayout.LayoutParams) lp;
            if (cellLP.cellVSpan > 2 || cellLP.cellHSpan > 2) {
                if (cellLP.cellHSpan < 3 || cellLP.cellVSpan != 1) {
                    LayoutInflater.from(getContext()).inflate(R.layout.clock_date_widget_4x4, this);
                } else {
                    LayoutInflater.from(getContext()).inflate(R.layout.clock_date_widget_8x2, this);
                }
            } else {
                LayoutInflater.from(getContext()).inflate(R.layout.clock_date_widget_4x2, this);
            }
            refreshClock();
        }
    }

    /**
     * Looks up the clock by id in whatever layout is currently inflated and does nothing if that
     * layout has none.
     */
    public final void refreshClock() {
        ClockView clock = (ClockView) findViewById(R.id.simple_clock_widget);
        if (clock != null) {
            // Overwrites any theme key the ClockView had, so this widget always uses the same
            // theme.
            clock.themeKey = "kk_clock_theme_key_default_third";
            Handler handler = clock.handler;
            if (handler != null) {
                DelayedTask task = clock.updateTask;
                if (task != null) {
                    // Removing the task before posting it again leaves exactly one pending run,
                    // which executes promptly.
                    handler.removeCallbacks(task);
                    handler.post(task);
                }
            }
        }
    }
}
