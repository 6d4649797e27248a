/*
 * Typed handle on the toolbox weather card's views; each view is passed in by the caller and kept
 * in a final field. slots() builds the map from view id to the index of the array mapBindings
 * fills. It combines fixed header and summary slots with six hour groups computed in a loop. The
 * header layout, the header icon and each hour's container have slots but no field here.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.welrovan.toolboxlib.R;

/**
 * Binding of layout/toolbox_weather_ios14_widget_layout, the toolbox weather card: current
 * reading above six hourly slots (time, icon, temperature).
 */
public class ToolboxWeatherIos14WidgetLayoutBinding extends ToolboxLayoutBinding {
    /**
     * Built once when the class loads and shared by every instance.
     */
    public static final SparseIntArray sViewsWithIds = slots();

    /**
     * Hour N's icon, temperature and time text; hour N uses slot group N - 1 in slots().
     */
    public final ImageView dailyHour1Iv, dailyHour2Iv, dailyHour3Iv, dailyHour4Iv, dailyHour5Iv, dailyHour6Iv;
    public final TextView dailyHour1Temp, dailyHour2Temp, dailyHour3Temp, dailyHour4Temp, dailyHour5Temp, dailyHour6Temp;
    public final TextView dailyHour1Tv, dailyHour2Tv, dailyHour3Tv, dailyHour4Tv, dailyHour5Tv, dailyHour6Tv;
    public final TextView extraText;
    public final TextView rangeText;
    public final ConstraintLayout weatherRoot;
    public final ConstraintLayout graphView;
    public final ImageView iconView;
    public final LinearLayout contentView;
    public final TextView tempText;
    public final TextView conditionText;
    /** Shown instead of the reading while there is no weather data. */
    public final ImageView noDataView;

    /**
     * Each hour's arguments come as icon, temperature, time text, unlike the slot order of time
     * text, icon, temperature. The later arguments are stored under other names, for example
     * headerText as tempText and backgroundImage as noDataView.
     */
    public ToolboxWeatherIos14WidgetLayoutBinding(DataBindingComponent bindingComponent, View root,
            ImageView icon1, TextView value1, TextView label1, ImageView icon2, TextView value2, TextView label2,
            ImageView icon3, TextView value3, TextView label3, ImageView icon4, TextView value4, TextView label4,
            ImageView icon5, TextView value5, TextView label5, ImageView icon6, TextView value6, TextView label6,
            TextView headerSubText, TextView summarySubText, ConstraintLayout rootLayout,
            ConstraintLayout forecastContainer, ImageView summaryIcon, LinearLayout summaryLayout,
            TextView headerText, TextView summaryText, ImageView backgroundImage) {
        super(bindingComponent, root);
        dailyHour1Iv = icon1; dailyHour1Temp = value1; dailyHour1Tv = label1;
        dailyHour2Iv = icon2; dailyHour2Temp = value2; dailyHour2Tv = label2;
        dailyHour3Iv = icon3; dailyHour3Temp = value3; dailyHour3Tv = label3;
        dailyHour4Iv = icon4; dailyHour4Temp = value4; dailyHour4Tv = label4;
        dailyHour5Iv = icon5; dailyHour5Temp = value5; dailyHour5Tv = label5;
        dailyHour6Iv = icon6; dailyHour6Temp = value6; dailyHour6Tv = label6;
        extraText = headerSubText;
        rangeText = summarySubText;
        weatherRoot = rootLayout;
        graphView = forecastContainer;
        iconView = summaryIcon;
        contentView = summaryLayout;
        tempText = headerText;
        conditionText = summaryText;
        noDataView = backgroundImage;
    }

    /** Slots as the mapper reads them: header 1-4, summary 5-8, forecast 9, hours 10-33, 34. */
    private static SparseIntArray slots() {
        // Starts from the fixed slots; the loop below adds the hour entries to this same map,
        // which grows past its initial room for ten pairs.
        SparseIntArray map = ids(R.id.header_layout, 1, R.id.temp_text, 2, R.id.header_icon, 3, R.id.extra_text, 4,
                R.id.content_view, 5, R.id.icon_view, 6, R.id.condition_text, 7, R.id.range_text, 8,
                R.id.graph_view, 9, R.id.no_data_view, 34);
        // Each row lists one hour's container, time text, icon and temperature, in the column
        // order v that sets the slot offset.
        int[][] hours = {
                {R.id.daily_hour1, R.id.daily_hour1_tv, R.id.daily_hour1_iv, R.id.daily_hour1_temp},
                {R.id.daily_hour2, R.id.daily_hour2_tv, R.id.daily_hour2_iv, R.id.daily_hour2_temp},
                {R.id.daily_hour3, R.id.daily_hour3_tv, R.id.daily_hour3_iv, R.id.daily_hour3_temp},
                {R.id.daily_hour4, R.id.daily_hour4_tv, R.id.daily_hour4_iv, R.id.daily_hour4_temp},
                {R.id.daily_hour5, R.id.daily_hour5_tv, R.id.daily_hour5_iv, R.id.daily_hour5_temp},
                {R.id.daily_hour6, R.id.daily_hour6_tv, R.id.daily_hour6_iv, R.id.daily_hour6_temp}};
        for (int h = 0; h < hours.length; h++) {
            for (int v = 0; v < 4; v++) {
                // Each hour gets four slots starting at 10. Hour 3 (h = 2) has its temperature (v
                // = 3) at 10 + 8 + 3 = 21. Hour 6's temperature lands at 10 + 20 + 3 = 33, the
                // last slot before no_data_view's 34.
                map.put(hours[h][v], 10 + h * 4 + v);
            }
        }
        return map;
    }
}
