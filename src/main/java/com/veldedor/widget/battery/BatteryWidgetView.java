package com.veldedor.widget.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldedor.launcher.R;
import com.veldedor.widget.OSBasicWidget;

/**
 * The desktop battery widget (kind 8096): a ring whose arc is the battery level, with the level in
 * per cent under it. It reads the sticky battery broadcast when attached and follows each change.
 */
public class BatteryWidgetView extends OSBasicWidget {
    public BatteryCircleView circleView;
    public TextView levelText;
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBattery(intent);
        }
    };

    public BatteryWidgetView(Context context) {
        super(context, null);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.battery_widget_title);
    }

    @Override
    public void init() {
        super.init();
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        mWidgetContainer.setPadding(padding, padding, padding, padding);
        circleView = new BatteryCircleView(getContext(), null);
        FrameLayout.LayoutParams circleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Room under the ring for the level text.
        circleParams.bottomMargin = padding * 3 / 2;
        // The sides give up half as much, so a square body keeps the ring round.
        circleParams.leftMargin = circleParams.bottomMargin / 2;
        circleParams.rightMargin = circleParams.bottomMargin / 2;
        mWidgetContainer.addView(circleView, circleParams);
        levelText = new TextView(getContext());
        levelText.setTextColor(0xFF000000);
        levelText.setTextSize(12);
        mWidgetContainer.addView(levelText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** Shows the level (EXTRA_LEVEL out of EXTRA_SCALE) and whether it is charging or full. */
    public void updateBattery(Intent intent) {
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level < 0 || scale <= 0) {
            return;
        }
        int percent = level * 100 / scale;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        circleView.charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        circleView.sweepAngle = percent * 3.6f;
        circleView.invalidate();
        levelText.setText(percent + "%");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateBattery(ContextCompat.registerReceiver(getContext(), batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(batteryReceiver);
        super.onDetachedFromWindow();
    }
}
