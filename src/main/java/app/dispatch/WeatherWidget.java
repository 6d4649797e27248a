/*
 * Renders a weather card with current conditions and six hourly rows. init inflates the layout,
 * measures its natural height once into widgetHeight, collects the hourly row views in display
 * order, then calls onUpdated, which reloads saved weather and either starts an asynchronous task
 * with it or shows the empty state through bindWeather(null, null). bindWeather fills the current
 * conditions, then fills the rows from a forecast list or from temperatures interpolated between
 * the day's low and high, kept in tempCache until the unit or description changes. onMeasure pins
 * the height to widgetHeight and shrinks each text until it fits a fixed share of the row height.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wallpaper.module.WallpaperUtils2;
import com.weather.widget.HourlyForecast;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherUpdatable;
import com.weather.widget.WidgetWeatherActivity;
import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.Launcher;
import com.veldedor.widget.OSBasicWidget;
import com.veldedor.widget.OSWidgetContainer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import com.veldedor.launcher.R;

public final class WeatherWidget extends OSBasicWidget implements WeatherUpdatable {
    public ImageView iconImage;
    public TextView descriptionText;
    public TextView extraText;
    public TextView temperatureText;
    public TextView rangeText;
    public ImageView shadowIcon;
    public ViewGroup container;
    public ImageView emptyIcon;
    /**
     * Hourly rows in display order; the list index is the slot bindWeather fills, starting with
     * the next hour.
     */
    public ArrayList hourSlots;
    /**
     * Maps hour of day (0–23, boxed Integer keys) to an interpolated whole-degree temperature;
     * cleared on a unit or description change so the table is rebuilt.
     */
    public HashMap tempCache;
    /**
     * Natural height of the inflated content, measured once in init; onMeasure always uses it as
     * the widget's height.
     */
    public int widgetHeight;
    /**
     * Replaced by the weather layout in init before inflating.
     */
    public int layoutResId = 2131559282;
    /**
     * Last unit read from preferences; a change in either direction clears tempCache.
     */
    public boolean unitIsCelsius;

    public WeatherWidget(Context context) {
        super(context, null);
    }

    public static Launcher launcherOf(WeatherWidget widget) {
        return widget.mLauncher;
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.sidebar_weather_title);
    }

    @Override
    public final void init() {
        super.init();
        layoutResId = R.layout.sidebar_weather;
        hourSlots = new ArrayList();
        tempCache = new HashMap();
        LayoutInflater.from(mLauncher).inflate(layoutResId, mWidgetContainer, true);
        OSWidgetContainer mWidgetContainer = this.mWidgetContainer;
        mWidgetContainer.mWidthMode = -1;
        mWidgetContainer.mHeightMode = -1;
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is what the content
        // needs, and that becomes the fixed widgetHeight.
        mWidgetContainer.measure(0, 0);
        widgetHeight = this.mWidgetContainer.getMeasuredHeight();

        descriptionText = (TextView) findViewById(R.id.weather_description);
        temperatureText = (TextView) findViewById(R.id.weather_temperature);
        rangeText = (TextView) findViewById(R.id.weather_range);
        extraText = (TextView) findViewById(R.id.weather_extra);
        iconImage = (ImageView) findViewById(R.id.weather_icon);
        container = (ViewGroup) findViewById(R.id.weather_hours);
        shadowIcon = (ImageView) findViewById(R.id.weather_shadow_icon);
        emptyIcon = (ImageView) findViewById(R.id.weather_empty_icon);

        this.mWidgetContainer.setOnClickListener(new ClickHandler(this, 0));

        TextView title1 = (TextView) findViewById(R.id.weather_hour1_temp);
        TextView subtitle1 = (TextView) findViewById(R.id.weather_hour1_time);
        ImageView icon1 = (ImageView) findViewById(R.id.weather_hour1_icon);
        // Rows are added from hour1 to hour6, so list order matches the on-screen order that
        // bindWeather and onMeasure rely on.
        hourSlots.add(new RowViews(title1, icon1, subtitle1));

        TextView title2 = (TextView) findViewById(R.id.weather_hour2_temp);
        TextView subtitle2 = (TextView) findViewById(R.id.weather_hour2_time);
        ImageView icon2 = (ImageView) findViewById(R.id.weather_hour2_icon);
        hourSlots.add(new RowViews(title2, icon2, subtitle2));

        TextView title3 = (TextView) findViewById(R.id.weather_hour3_temp);
        TextView subtitle3 = (TextView) findViewById(R.id.weather_hour3_time);
        ImageView icon3 = (ImageView) findViewById(R.id.weather_hour3_icon);
        hourSlots.add(new RowViews(title3, icon3, subtitle3));

        TextView title4 = (TextView) findViewById(R.id.weather_hour4_temp);
        TextView subtitle4 = (TextView) findViewById(R.id.weather_hour4_time);
        ImageView icon4 = (ImageView) findViewById(R.id.weather_hour4_icon);
        hourSlots.add(new RowViews(title4, icon4, subtitle4));

        TextView title5 = (TextView) findViewById(R.id.weather_hour5_temp);
        TextView subtitle5 = (TextView) findViewById(R.id.weather_hour5_time);
        ImageView icon5 = (ImageView) findViewById(R.id.weather_hour5_icon);
        hourSlots.add(new RowViews(title5, icon5, subtitle5));

        TextView title6 = (TextView) findViewById(R.id.weather_hour6_temp);
        TextView subtitle6 = (TextView) findViewById(R.id.weather_hour6_time);
        ImageView icon6 = (ImageView) findViewById(R.id.weather_hour6_icon);
        hourSlots.add(new RowViews(title6, icon6, subtitle6));

        // Fills the views at once; onUpdated ignores its argument and reloads saved weather, so
        // null is enough here.
        onUpdated(null);
        mWidgetTitleView.setVisibility(View.GONE);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int widgetWidth = View.MeasureSpec.getSize(widthSpec);
        // Width follows the parent's spec, while height is always widgetHeight whatever the height
        // spec says.
        setMeasuredDimension(widgetWidth, widgetHeight);

        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) mWidgetContainer.getLayoutParams();
        containerParams.height = widgetHeight;
        containerParams.width = widgetWidth - getPaddingLeft() - getPaddingRight();
        containerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        // The container is measured at exact size, so child heights read below, such as the main
        // icon's, come from this pass.
        mWidgetContainer.measure(
            View.MeasureSpec.makeMeasureSpec(containerParams.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(containerParams.height, View.MeasureSpec.EXACTLY)
        );

        ViewGroup.LayoutParams containerLayoutParams = mWidgetContainer.getLayoutParams();
        ViewGroup.LayoutParams widgetLayoutParams = getLayoutParams();
        int rowHeight = containerLayoutParams.height;

        if (widgetLayoutParams instanceof CellLayout.LayoutParams) {
            int cellVSpan = ((CellLayout.LayoutParams) widgetLayoutParams).cellVSpan;
            // In a grid cell the height is divided by the vertical span before doubling, in
            // integer math: 600 px over 4 cells gives 600 / 4 * 2 = 300.
            rowHeight = rowHeight / cellVSpan * 2;
        }

        // Each text shrinks in 2px steps until it fits its share of the available height
        double availableHeight = rowHeight;

        // setTextSize(14) is in sp, but each shrink step uses unit 0, pixels, on getTextSize's
        // pixel value. With a row height of 300 the caps are 36 px for the description, 86.4 for
        // the temperature, 34.5 for the range and 33 for the hourly titles.
        descriptionText.setTextSize(14);
        int iconSize;
        while (true) {
            descriptionText.measure(0, 0);
            iconSize = descriptionText.getMeasuredHeight();
            if (!(0.12 * availableHeight < iconSize)) {
                break;
            }
            descriptionText.setTextSize(0, (int) (descriptionText.getTextSize() - 2.0f));
        }
        ((View) shadowIcon.getParent()).measure(0, View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY));
        // The shadow icon and its parent are sized to the final description height, so the icon
        // stays square and as tall as that line.
        shadowIcon.measure(
            View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY)
        );

        temperatureText.setTextSize(43);
        int h2;
        while (true) {
            temperatureText.measure(0, 0);
            h2 = temperatureText.getMeasuredHeight();
            if (!(0.288 * availableHeight < h2)) {
                break;
            }
            temperatureText.setTextSize(0, (int) (temperatureText.getTextSize() - 2.0f));
        }
        // The main icon is not resized; its height from the container pass above is only
        // subtracted in the list-space sum.
        int textHeight = iconImage.getMeasuredHeight();

        rangeText.setTextSize(13);
        int h3;
        while (true) {
            rangeText.measure(0, 0);
            h3 = rangeText.getMeasuredHeight();
            if (!(0.115 * availableHeight < h3)) {
                break;
            }
            rangeText.setTextSize(0, (int) (rangeText.getTextSize() - 2.0f));
        }

        // The extra line copies the range's final pixel size, so both lines match without a loop
        // of their own.
        extraText.setTextSize(0, rangeText.getTextSize());
        extraText.measure(0, 0);
        int h4 = extraText.getMeasuredHeight();

        // Only the first row's title is shrunk; its result is copied to every title and subtitle.
        if (hourSlots.size() > 0) {
            TextView sizedView = ((RowViews) hourSlots.get(0)).title;
            sizedView.setTextSize(12);
            sizedView.measure(0, 0);
            int h5 = sizedView.getMeasuredHeight();
            float savedTitleSize = -1.0f;
            while (0.11 * availableHeight < h5) {
                sizedView.setTextSize(0, (int) (sizedView.getTextSize() - 2.0f));
                sizedView.measure(0, 0);
                h5 = sizedView.getMeasuredHeight();
                savedTitleSize = sizedView.getTextSize();
            }

            // savedTitleSize stays -1 when 12sp already fits, and then the other rows keep
            // whatever size they had.
            if (savedTitleSize > 0.0f) {
                Iterator iterator = hourSlots.iterator();
                while (iterator.hasNext()) {
                    RowViews row = (RowViews) iterator.next();
                    row.title.setTextSize(0, savedTitleSize);
                    row.subtitle.setTextSize(0, savedTitleSize);

                    // Each row's texts are measured at the shrunk title's height before their
                    // parent is remeasured.
                    row.title.measure(
                        0,
                        View.MeasureSpec.makeMeasureSpec(h5, View.MeasureSpec.EXACTLY)
                    );
                    row.subtitle.measure(
                        0,
                        View.MeasureSpec.makeMeasureSpec(h5, View.MeasureSpec.EXACTLY)
                    );

                    ((ViewGroup) row.title.getParent()).measure(0, 0);
                }
            }
        }

        if (container != null) {
            int paddingTop = container.getPaddingTop();
            int paddingBottom = container.getPaddingBottom();
            // Space left for the hourly list after the other lines: with a row height of 300 and
            // heights 30, 80, 60, 28 and 28, 74 is left.
            int listSpace = rowHeight - iconSize - h2 - textHeight - h3 - h4;
            // When that is less than the list's current vertical padding, it is split into equal
            // top and bottom padding; with 74 left and 40 + 40 padding, both become 37.
            if (listSpace < paddingTop + paddingBottom) {
                View hourListContainer = container;
                int listPaddingLeft = hourListContainer.getPaddingLeft();
                int listPaddingRight = hourListContainer.getPaddingRight();
                listSpace = listSpace / 2;
                hourListContainer.setPadding(listPaddingLeft, listSpace, listPaddingRight, listSpace);
            }
        }
    }

    @Override
    public final void onUpdated(WeatherInfo weatherInfo) {
        // The argument is ignored and saved weather is reparsed each time; parsed data goes to an
        // asynchronous task, while a null parse result shows the empty state directly.
        WeatherInfo weatherData = WidgetWeatherActivity.parseWeather(WidgetWeatherActivity.getSavedWeather(getContext()), null);
        if (weatherData != null) {
            WallpaperUtils2.runAsyncWithCallback(new DelegatingRunnable(0, this, weatherData), null);
        } else {
            bindWeather(null, null);
        }
    }

    /**
     * Removes every C and F character anywhere in the string, so 72°F becomes 72°; null or empty
     * input is returned unchanged.
     */
    public static String stripUnit(String value) {
        return !TextUtils.isEmpty(value) ? value.replace("C", "").replace("F", "") : value;
    }

    /**
     * A null currentConditions switches to the empty state; otherwise a non-null forecast supplies
     * the hourly rows, and without one they are interpolated.
     */
    public final void bindWeather(WeatherData fullForecast, WeatherInfo currentConditions) {
        // 11 is Calendar.HOUR_OF_DAY (0–23): the next hour, 0 after 23.
        int nextHour = (Calendar.getInstance().get(11) + 1) % 24;
        String unit;
        int minTemp;
        int maxTemp;

        if (currentConditions != null) {
            emptyIcon.setVisibility(View.GONE);
            findViewById(R.id.weather_current_row).setVisibility(View.VISIBLE);
            findViewById(R.id.weather_current_detail).setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.VISIBLE);

            // The unit preference defaults to F when unset; only the exact value C selects
            // Celsius.
            SharedPreferences prefs = getContext().getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE);
            String prefUnit = prefs.getString("unit", "F");

            if (prefUnit.equals("C")) {
                if (!unitIsCelsius) {
                    tempCache.clear();
                    unitIsCelsius = true;
                }
                unit = "\u00B0C";
            } else {
                if (unitIsCelsius) {
                    tempCache.clear();
                    unitIsCelsius = false;
                }
                unit = "\u00B0F";
            }
            // Stripping leaves just the degree sign, so hourly rows end in ° whichever unit is
            // chosen.
            unit = stripUnit(unit);

            String description = currentConditions.condition;
            // A new description clears the cached hourly temperatures so they are rebuilt from the
            // new low and high.
            if (!TextUtils.equals(description, descriptionText.getText())) {
                tempCache.clear();
            }
            descriptionText.setText(description);

            int iconResId;
            // Any exception while resolving or setting the icon falls back to the default
            // drawable.
            try {
                iconResId = currentConditions.getIconResId();
                iconImage.setImageResource(iconResId);
            } catch (Exception e) {
                iconImage.setImageResource(R.drawable.sidebar_weather_default_icon); // default icon
            }

            temperatureText.setText(stripUnit(currentConditions.temperature));
            rangeText.setText(stripUnit(currentConditions.high) + "/" + stripUnit(currentConditions.low));

            if (extraText != null) {
                extraText.setText(currentConditions.summary);
            }

            // A low or high like 58°F parses to 58 once the unit suffix and spaces are removed. If
            // the low fails, both stay 0; if only the high fails, the low keeps its value and the
            // high is 0.
            minTemp = 0;
            try {
                String low = currentConditions.low;
                low = low.replace("\u00B0C", "");
                low = low.replace("\u00B0F", "");
                low = low.trim();
                minTemp = Integer.parseInt(low);

                String high = currentConditions.high;
                high = high.replace("\u00B0C", "");
                high = high.replace("\u00B0F", "");
                high = high.trim();
                maxTemp = Integer.parseInt(high);
            } catch (Exception e) {
                maxTemp = 0;
            }

            // Forecast timestamps are compared against seconds, not milliseconds.
            long nowSec = System.currentTimeMillis() / 1000L;

            if (fullForecast != null) {
                ArrayList hourList = fullForecast.hourly;
                // The first entry strictly later than now fills slot 0, and later slots take the
                // following entries in order.
                for (int i = 0; i < hourList.size(); i++) {
                    if (nowSec < ((HourlyForecast) hourList.get(i)).timestamp) {
                        for (int slot = 0; slot < hourSlots.size(); slot++) {
                            int forecastIdx = i + slot;
                            // When the forecast runs out, the method returns and the remaining
                            // rows keep their previous content.
                            if (forecastIdx >= hourList.size()) {
                                return;
                            }
                            HourlyForecast forecast = (HourlyForecast) hourList.get(forecastIdx);
                            RowViews row = (RowViews) hourSlots.get(slot);

                            String hourTemp = forecast.temperature;
                            // The forecast value goes through fahrenheitToCelsius only when
                            // Celsius is selected; otherwise it is shown as given.
                            if (unitIsCelsius) {
                                hourTemp = WidgetWeatherActivity.fahrenheitToCelsius(hourTemp);
                            }
                            hourTemp = hourTemp + unit;
                            row.subtitle.setText(hourTemp);

                            int forecastIcon = forecast.getIconResId();
                            // An icon id of -1 falls back to the current conditions' icon.
                            if (forecastIcon == -1) {
                                forecastIcon = currentConditions.getIconResId();
                            }
                            row.icon.setImageResource(forecastIcon);

                            // Labels count up from the next device hour, not from the forecast
                            // timestamp, without zero padding: at 22:40 they read 23:00, 0:00,
                            // 1:00 and so on.
                            String hourTime = nextHour + ":00";
                            row.title.setText(hourTime);

                            nextHour += 1;
                            if (nextHour == 24) {
                                nextHour = 0;
                            }
                        }
                        return;
                    }
                }
                // When no entry lies in the future the rows are left untouched; the interpolation
                // below never runs while a forecast is given.
                return;
            }

            // Without a forecast, hourly temperatures are interpolated between the day's low and high
            Iterator iterator = hourSlots.iterator();
            while (iterator.hasNext()) {
                RowViews slot = (RowViews) iterator.next();
                int hour = nextHour % 24;

                // On a cache miss the whole table is rebuilt, then the hour is read again.
                Integer cachedTemp = (Integer) tempCache.get(hour);
                if (cachedTemp == null) {
                    int diff = maxTemp - minTemp;

                    // Hours 14–15 (high) and 23, 0, 1 (low) are stored only when one of them is
                    // the hour looked up, so a later miss on them rebuilds the table again.
                    if (hour == 14 || hour == 15) {
                        tempCache.put(14, maxTemp);
                        tempCache.put(15, maxTemp);
                    }
                    if (hour == 0 || hour == 1 || hour == 23) {
                        tempCache.put(0, minTemp);
                        tempCache.put(1, minTemp);
                        tempCache.put(23, minTemp);
                    }

                    // Hours 2–7 climb by multiples 1–6 of diff/13 and hours 8–13 by multiples
                    // 8–13, rounded up through hour 9 and down from hour 10; hours 16–22 fall in
                    // diff/7 steps. With low 50 and high 76 the step is 2, so hour 2 is 52 and
                    // hour 12 is 74.
                    float riseFactor = diff / 13.0f;
                    float fallFactor = diff / 7.0f;

                    tempCache.put(2, (int) Math.ceil((riseFactor * 1.0f) + minTemp));
                    tempCache.put(3, (int) Math.ceil((riseFactor * 2.0f) + minTemp));
                    tempCache.put(4, (int) Math.ceil((riseFactor * 3.0f) + minTemp));
                    tempCache.put(5, (int) Math.ceil((riseFactor * 4.0f) + minTemp));
                    tempCache.put(6, (int) Math.ceil((riseFactor * 5.0f) + minTemp));
                    tempCache.put(7, (int) Math.ceil((riseFactor * 6.0f) + minTemp));
                    tempCache.put(8, (int) Math.ceil((riseFactor * 8.0f) + minTemp));
                    tempCache.put(9, (int) Math.ceil((riseFactor * 9.0f) + minTemp));
                    tempCache.put(10, (int) Math.floor((riseFactor * 10.0f) + minTemp));
                    tempCache.put(11, (int) Math.floor((riseFactor * 11.0f) + minTemp));
                    tempCache.put(12, (int) Math.floor((riseFactor * 12.0f) + minTemp));
                    // Hour 13 is capped at the high and hour 22 held at or above the low, so
                    // rounding cannot leave the day's range.
                    tempCache.put(13, (int) Math.min(maxTemp, Math.floor((riseFactor * 13.0f) + minTemp)));

                    // Continuing the example, 26/7 ≈ 3.71, so hour 16 is floor(72.29) = 72 and
                    // hour 19 is ceil(61.14) = 62.
                    tempCache.put(16, (int) Math.floor(maxTemp - (fallFactor * 1.0f)));
                    tempCache.put(17, (int) Math.floor(maxTemp - (fallFactor * 2.0f)));
                    tempCache.put(18, (int) Math.floor(maxTemp - (fallFactor * 3.0f)));
                    tempCache.put(19, (int) Math.ceil(maxTemp - (fallFactor * 4.0f)));
                    tempCache.put(20, (int) Math.ceil(maxTemp - (fallFactor * 5.0f)));
                    tempCache.put(21, (int) Math.ceil(maxTemp - (fallFactor * 6.0f)));
                    tempCache.put(22, (int) Math.max(minTemp, Math.ceil(maxTemp - (fallFactor * 7.0f))));

                    cachedTemp = (Integer) tempCache.get(hour);
                }

                int finalTemp = cachedTemp;
                slot.subtitle.setText(finalTemp + unit);
                // Interpolated rows always show the current conditions' icon.
                slot.icon.setImageResource(currentConditions.getIconResId());

                String timeStr = nextHour + ":00";
                slot.title.setText(timeStr);

                nextHour += 1;
                if (nextHour == 24) {
                    nextHour = 0;
                }
            }
        } else {
            // Empty state: texts and row contents are cleared, the placeholder icon is shown and
            // the main icon hidden.
            descriptionText.setText(getResources().getString(R.string.sidebar_weather_none));
            temperatureText.setText("");
            rangeText.setText("");
            if (extraText != null) {
                extraText.setText("");
            }
            Iterator emptyIter = hourSlots.iterator();
            while (emptyIter.hasNext()) {
                RowViews slot = (RowViews) emptyIter.next();
                slot.subtitle.setText("");
                slot.icon.setImageDrawable(null);
                slot.title.setText("");
            }
            emptyIcon.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.GONE);
        }
    }
}
