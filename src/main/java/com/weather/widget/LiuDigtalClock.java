package com.weather.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextClock;

/**
 * The digital weather clock of the weather clock widget: the time over the date, both ticking by themselves, in
 * the colour that the weather widget colour setting gives. The weather line (WidgetWeatherActivity's data) is not
 * written yet.
 */
public class LiuDigtalClock extends LinearLayout {
    public final TextClock timeView;
    public final TextClock dateView;
    /** True while the widget colours follow the wallpaper (pref_color_mode_enable). */
    public boolean weatherColorModeIsAuto;

    public LiuDigtalClock(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        timeView = new TextClock(context);
        timeView.setFormat12Hour("hh:mm");
        timeView.setFormat24Hour("HH:mm");
        timeView.setTextSize(40);
        dateView = new TextClock(context);
        dateView.setFormat12Hour("EEE, MMM d");
        dateView.setFormat24Hour("EEE, MMM d");
        dateView.setTextSize(14);
        addView(timeView);
        addView(dateView);
        // a tap on the time or the date: handleClick, through ClickRouter case 7
        View.OnClickListener tap = new app.task.callbacks.ClickRouter(this, 7);
        timeView.setOnClickListener(tap);
        dateView.setOnClickListener(tap);
    }

    public void setWeatherColorModeIsAuto(boolean auto) {
        weatherColorModeIsAuto = auto;
    }

    /**
     * Colours the time and the date; in the automatic colour mode on a light wallpaper (read as the galaxy
     * weather card reads it, LauncherKKWidgetHost 8095) they are black.
     */
    public void updateTextColor(int color) {
        if (weatherColorModeIsAuto && com.veldedor.launcher.setting.data.SettingData.getWeatherIcon(getContext())
                && com.bumptech.glide.d.hasStoragePermission(getContext())) {
            color = android.graphics.Color.BLACK;
        }
        timeView.setTextColor(color);
        dateView.setTextColor(color);
    }

    /** The colour picked in the widget colour setting: Auto, Dark or Light (one of them is set). */
    private boolean mAutoColor = true;
    private boolean mDarkColor;
    private boolean mLightColor;

    public static void setAutoColor(LiuDigtalClock clock, boolean auto) {
        clock.mAutoColor = auto;
    }

    public static void setDarkColor(LiuDigtalClock clock, boolean dark) {
        clock.mDarkColor = dark;
    }

    public static void setLightColor(LiuDigtalClock clock, boolean light) {
        clock.mLightColor = light;
    }

    /**
     * Recolours the text for the picked colour: Dark draws black text, Light white, and Auto dark
     * text on a very light wallpaper and white text on any other.
     */
    public void onWallpaperChange() {
        if (mDarkColor) {
            updateTextColor(android.graphics.Color.BLACK);
        } else if (mLightColor) {
            updateTextColor(android.graphics.Color.WHITE);
        } else if (mAutoColor) {
            androidx.palette.graphics.Palette palette = com.veldedor.launcher.util.AutoChangeColorUtil.mWallpaperPalette;
            boolean light = palette != null && com.veldedor.launcher.util.AutoChangeColorUtil.isSuperLight(palette);
            updateTextColor(light ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
        }
    }

    /**
     * A tap on the clock: the date opens the calendar at today, the time the alarms. Without an
     * app for either, nothing happens.
     */
    public static void handleClick(LiuDigtalClock clock, View view) {
        Intent intent;
        if (view == clock.dateView) {
            intent = new Intent(Intent.ACTION_VIEW,
                    CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
                            .appendPath(Long.toString(System.currentTimeMillis())).build());
        } else {
            intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            clock.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /** The weather just read for the city {@code name} goes into each clock slot that shows that city (TaskRunnable2 kind 4). */
    public static void updateWeatherSlots(WeatherData[] slots, String name, WeatherInfo info) {
        for (WeatherData slot : slots) {
            if (slot != null && name != null && name.equals(slot.cityName)) {
                slot.current = info;
            }
        }
    }
}
