package app.widget2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldedor.launcher.R;
import com.veldedor.widget.OSBasicWidget;
import com.veldedor.widget.clock.ClockView;

import app.dispatch.ViewClickListener;
import app.flags.DateChangeListener;
import app.flags.TimeChangeRegistry;
import com.ixlevia.widget.MultiTaskRunnable;

/**
 * Desktop widget kind 8019 (4x2; LauncherKKWidgetHost builds it as ShortcutLaunchHolder2(context,
 * null)). A big clock: hours and minutes in
 * two digits each, the weekday and "MMMM dd", which MultiTaskRunnable kind 7 fills on every time
 * tick; a tap opens the clock app (ViewClickListener kind 10 starts `intent`). Modelled on its
 * sibling ShortcutLaunchHolder (kind 8018), which does the same with kind 6 and ViewClickListener 9.
 * Its layout, shortcut_holder2_widget, holds the four texts and the click area.
 */
public final class ShortcutLaunchHolder2 extends OSBasicWidget implements DateChangeListener {
    public TextView hourText;
    public TextView minuteText;
    public TextView weekdayText;
    public TextView dateText;
    public View clickArea;
    public Intent intent;
    public Handler handler;
    public MultiTaskRunnable updater;

    public ShortcutLaunchHolder2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.clock_widget);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mLauncher).inflate(R.layout.shortcut_holder2_widget, mWidgetContainer);
        clickArea = findViewById(R.id.clock2_click_area);
        hourText = findViewById(R.id.clock2_hour);
        minuteText = findViewById(R.id.clock2_minute);
        weekdayText = findViewById(R.id.clock2_weekday);
        dateText = findViewById(R.id.clock2_date);
        updater = new MultiTaskRunnable(this, 7);
        handler = new Handler();
        intent = ClockView.getClockIntent(mLauncher);
        clickArea.setOnClickListener(new ViewClickListener(this, 10));
    }

    @Override
    public void removeSecondUpdate() {
    }

    @Override
    public void onTimeChange() {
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
        onTimeChange();
        TimeChangeRegistry.register(getContext(), this);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        TimeChangeRegistry.unregister(this);
        if (handler != null && updater != null) {
            handler.removeCallbacks(updater);
        }
        super.onDetachedFromWindow();
    }
}
