/*
 * Shows the same clock, date and battery content as CompactClockWidget, with an extra date label,
 * a MultiTaskRunnable as the posted updater and its own measuring. The updater is posted on
 * attach, on each time event and when the window becomes visible, and removed on detach or GONE.
 * TimeChangeRegistry and the battery observer are registered and released at those same points.
 * onMeasure sizes the click area to four cells across and two cells high.
 */
package app.widget2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.R;
import com.veldedor.launcher.blur.BlurDrawable;
import com.veldedor.launcher.util.BatteryObserved;
import com.veldedor.widget.OSBasicWidget;
import com.veldedor.widget.clock.ClockView;

import app.dispatch.ViewClickListener;
import app.flags.DateChangeListener;
import app.flags.TimeChangeRegistry;
import app.blur.BlurWallpaperTask;
import com.ixlevia.widget.MultiTaskRunnable;

public final class ShortcutLaunchHolder extends OSBasicWidget implements BatteryObserved.BatteryObserver, DateChangeListener {
    public TextView weekdayText;
    public TextView dateText;
    public TextView monthText;
    public View clickArea;
    public TextView batteryText;
    public TextView extraText;
    public TextView timeText;
    /**
     * Created in init on the calling thread's Looper; every post and removal of updater goes
     * through it.
     */
    public Handler handler;
    public MultiTaskRunnable updater;
    public Intent clockIntent;
    public ShortcutLaunchHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.clock_widget);
    }

    /**
     * init widget
     */
    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mLauncher).inflate(R.layout.shortcut_holder_widget, mWidgetContainer);
        clickArea = findViewById(R.id.clock_click_area);
        batteryText = (TextView) findViewById(R.id.clock_battery);
        extraText = (TextView) findViewById(R.id.clock_extra);
        timeText = (TextView) findViewById(R.id.clock_day);
        weekdayText = (TextView) findViewById(R.id.clock_weekday);
        monthText = (TextView) findViewById(R.id.clock_month);
        dateText = (TextView) findViewById(R.id.clock_date);
        Typeface fontKeep = Typeface.createFromAsset(mLauncher.getAssets(), "fonts/Debby.otf");
        timeText.setTypeface(fontKeep);
        Typeface typeface = Typeface.createFromAsset(mLauncher.getAssets(), "fonts/Aileron-Bold.ttf");
        weekdayText.setTypeface(typeface);
        monthText.setTypeface(typeface);
        dateText.setTypeface(typeface);
        int textColor = 0x66FFFFFF;
        weekdayText.setTextColor(textColor);
        monthText.setTextColor(textColor);
        dateText.setTextColor(textColor);
        BlurWallpaperTask provider = mLauncher.mBlurWallpaperProvider;
        float radius = getResources().getDimensionPixelSize(R.dimen.blur_radisu);
        mBlurDrawable = new BlurDrawable(provider, radius, 3);
        mWidgetContainer.setBackgroundResource(R.drawable.shortcut_holder_widget_bg);
        updater = new MultiTaskRunnable(this, 6);
        handler = new Handler();
        clockIntent = ClockView.getClockIntent(mLauncher);
        clickArea.setOnClickListener(new ViewClickListener(this, 9));
    }

    @Override
    public void removeSecondUpdate() {
    }

    @Override
    public void onTimeChange() {
        // The null checks cover time events that arrive before init.
        if (updater != null && handler != null) {
            handler.post(updater);
        }
    }

    @Override
    public void onDateChange() {

    }

    @Override
    public void onTimeTick() {
        onTimeChange();
    }

    @Override
    public void onAttachedToWindow() {
        // The updater is posted first so the view updates at once, not at the next time event.
        if (handler != null && updater != null) {
            handler.post(updater);
        }
        TimeChangeRegistry.register(getContext(), this);
        super.onAttachedToWindow();
        BatteryObserved.getBatteryObserved(getContext()).addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering and removing pending posts keeps updater from running after the view
        // leaves the window.
        TimeChangeRegistry.unregister(this);
        if (handler != null && updater != null) {
            handler.removeCallbacks(updater);
        }
        super.onDetachedFromWindow();
        BatteryObserved.getBatteryObserved(getContext()).removeListener(this);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // INVISIBLE is ignored; only VISIBLE and GONE change registration and pending posts.
        if (visibility == VISIBLE) {
            if (updater != null && handler != null) {
                handler.post(updater);
                TimeChangeRegistry.register(getContext(), this);
            }
        } else if (visibility == GONE && updater != null && handler != null) {
            TimeChangeRegistry.unregister(this);
            handler.removeCallbacks(updater);
        }
        super.onWindowVisibilityChanged(visibility);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lpMain = mWidgetContainer.getLayoutParams();
        int minSide = Math.min(lpMain.width, lpMain.height);
        int height = lpMain.height;
        int width = lpMain.width;
        ViewGroup.LayoutParams lpCell = getLayoutParams();
        boolean inCellLayout = lpCell instanceof CellLayout.LayoutParams;
        int visits = 0;
        View nextParent = this;
        // Searches at most six ancestors for a CellLayout.LayoutParams and stops at a null parent,
        // because the widget may be wrapped in other views.
        while (visits < 6 && !inCellLayout) {
            nextParent = (ViewGroup) nextParent.getParent();
            if (nextParent == null) {
                break;
            }
            lpCell = nextParent.getLayoutParams();
            inCellLayout = lpCell instanceof CellLayout.LayoutParams;
            visits++;
        }
        // With known spans, height is two cells (600/3*2 = 400). Width is four cells from the
        // measure spec, minus the spec's excess over lpMain.width: with spec 900, 3 columns and
        // lpMain.width 840 it is 900/3*4 - 60 = 1140.
        if (mCellHSpan > 0 && mCellVSpan > 0) {
            height = lpMain.height / mCellVSpan * 2;
            width = MeasureSpec.getSize(widthMeasureSpec) / mCellHSpan * 4 - (MeasureSpec.getSize(widthMeasureSpec) - lpMain.width);
            minSide = Math.min(height, width);
        } else if (inCellLayout) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) lpCell;
            height = lpMain.height / lp.cellVSpan * 2;
            width = lpMain.width / lp.cellHSpan * 4;
            minSide = Math.min(width, height);
        }
        // Only clickArea gets this size; the widget's own measured size was already set by
        // super.onMeasure above.
        clickArea.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void onBatteryChange(int leave, int max) {
        // leave is shown with a percent sign, so 57 gives "57%".
        batteryText.setText(leave + "%");
    }

}
