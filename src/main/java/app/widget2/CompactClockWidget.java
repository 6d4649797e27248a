/*
 * Shows a clock, the date and the battery level in a launcher widget with a blurred background.
 * init builds the views, a SwitchTask and a Handler. Later callbacks post that task whenever the
 * time changes or the widget becomes visible. Registration with TimeChangeRegistry and the battery
 * observer follows window attach, detach and visibility. The Handler binds to the Looper of the
 * thread that runs init.
 */
package app.widget2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldedor.launcher.R;
import com.veldedor.launcher.blur.BlurDrawable;
import com.veldedor.launcher.util.BatteryObserved;
import com.veldedor.widget.OSBasicWidget;
import com.veldedor.widget.clock.ClockView;

import app.clicks.ClickHandler;
import app.clicks.SwitchTask;
import app.flags.DateChangeListener;
import app.flags.TimeChangeRegistry;
import app.blur.BlurWallpaperTask;

public final class CompactClockWidget extends OSBasicWidget implements BatteryObserved.BatteryObserver, DateChangeListener {
    public TextView weekdayText;
    public TextView monthText;
    public View clickArea;
    public TextView batteryText;
    public TextView extraText;
    public TextView timeText;
    public Handler handler;
    public SwitchTask task;
    public Intent clockIntent;
    public CompactClockWidget(Context context, AttributeSet attrs) {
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
        LayoutInflater.from(mLauncher).inflate(R.layout.compact_clock_widget, mWidgetContainer);
        clickArea = findViewById(R.id.clock_click_area);
        batteryText = (TextView) findViewById(R.id.clock_battery);
        extraText = (TextView) findViewById(R.id.clock_extra);
        timeText = (TextView) findViewById(R.id.clock_day);
        weekdayText = (TextView) findViewById(R.id.clock_weekday);
        monthText = (TextView) findViewById(R.id.clock_month);
        Typeface fontKeep = Typeface.createFromAsset(mLauncher.getAssets(), "fonts/Debby.otf");
        timeText.setTypeface(fontKeep);
        Typeface typeface = Typeface.createFromAsset(mLauncher.getAssets(), "fonts/Aileron-Bold.ttf");
        weekdayText.setTypeface(typeface);
        monthText.setTypeface(typeface);
        int textColor = 0x66FFFFFF;
        weekdayText.setTextColor(textColor);
        monthText.setTextColor(textColor);
        BlurWallpaperTask provider = mLauncher.mBlurWallpaperProvider;
        float radius = getResources().getDimensionPixelSize(R.dimen.blur_radisu);
        mBlurDrawable = new BlurDrawable(provider, radius, 3);
        mWidgetContainer.setBackgroundResource(R.drawable.compact_clock_widget_bg);
        task = new SwitchTask(this, 6);
        // new Handler() uses the calling thread's Looper, so every later post of task runs on that
        // thread.
        handler = new Handler();
        clockIntent = ClockView.getClockIntent(mLauncher);
        clickArea.setOnClickListener(new ClickHandler(this, 6));
    }

    @Override
    public void removeSecondUpdate() {
    }

    @Override
    public void onTimeChange() {
        if (task != null && handler != null) {
            handler.post(task);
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
        // The task is posted before registering so the display refreshes at once rather than at
        // the next time event.
        if (handler != null && task != null) {
            handler.post(task);
        }
        TimeChangeRegistry.register(getContext(), this);
        super.onAttachedToWindow();
        BatteryObserved.getBatteryObserved(getContext()).addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering and dropping pending posts keeps the task from running against a detached
        // view.
        TimeChangeRegistry.unregister(this);
        if (handler != null && task != null) {
            handler.removeCallbacks(task);
        }
        super.onDetachedFromWindow();
        BatteryObserved.getBatteryObserved(getContext()).removeListener(this);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Only VISIBLE and GONE are acted on; INVISIBLE leaves the registration and any pending
        // post as they are.
        if (visibility == VISIBLE) {
            if (task != null && handler != null) {
                handler.post(task);
                TimeChangeRegistry.register(getContext(), this);
            }
        } else if (visibility == GONE && task != null && handler != null) {
            TimeChangeRegistry.unregister(this);
            handler.removeCallbacks(task);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onBatteryChange(int leave, int max) {
        // leave is shown as given with a percent sign, so 57 becomes "57%".
        batteryText.setText(leave + "%");
    }

}
