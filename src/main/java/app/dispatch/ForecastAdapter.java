/*
 * Shows a list of ForecastDay entries as rows holding a day name, an icon and high and low
 * temperatures. The owner assigns forecasts, useMetric, darkTheme and inflater directly, and
 * inflater must be set before any row is created. onCreateViewHolder inflates the row layout and
 * caches its four views in a ForecastViewHolder. onBindViewHolder then fills those views from the
 * entry at that position, and converts the temperatures only when useMetric is set.
 */
package app.dispatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;
import com.veldedor.launcher.R;
import android.graphics.Color;

public final class ForecastAdapter extends RecyclerView.Adapter {
   public ArrayList forecasts;
   public boolean useMetric;
   public boolean darkTheme;
   public LayoutInflater inflater;

   @Override
   public final int getItemCount() {
      ArrayList list = this.forecasts;
      // A null list counts as empty, so the adapter can be attached before forecasts is assigned.
      return list == null ? 0 : list.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ForecastViewHolder viewHolder = (ForecastViewHolder)holder;
      ForecastDay day = (ForecastDay)this.forecasts.get(position);
      String high = day.highTemp;
      String low = day.lowTemp;
      // Both temperatures go through convertTemperature as strings, and the degree sign is added
      // only after that, so an unconverted high of "72" shows as "72°".
      if (this.useMetric) {
         high = WidgetWeatherActivity.convertTemperature(high);
         low = WidgetWeatherActivity.convertTemperature(day.lowTemp);
      }

      viewHolder.highText.setText(high + "°");
      StringBuilder builder = new StringBuilder();
      builder.append(low);
      builder.append("°");
      viewHolder.lowText.setText(builder.toString());
      viewHolder.dayText.setText(day.dayName);
      int[] icons = WeatherData.getIconResources();
      int iconIndex = day.iconIndex;
      // An index outside the icon table skips setImageResource, so the view keeps whatever image
      // it already showed.
      if (iconIndex >= 0 && iconIndex < icons.length) {
         int icon = icons[iconIndex];
         viewHolder.iconView.setImageResource(icon);
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = this.inflater.inflate(R.layout.weather_forecast_item, parent, false);
      ForecastViewHolder viewHolder = new ForecastViewHolder(view);
      viewHolder.dayText = (TextView)view.findViewById(R.id.forecast_day);
      viewHolder.iconView = (ImageView)view.findViewById(R.id.forecast_icon);
      viewHolder.lowText = (TextView)view.findViewById(R.id.forecast_low);
      viewHolder.highText = (TextView)view.findViewById(R.id.forecast_high);
      if (!this.darkTheme) {
         viewHolder.dayText.setTextColor(Color.WHITE);
         viewHolder.lowText.setTextColor(Color.WHITE);
         viewHolder.highText.setTextColor(Color.WHITE);
      }

      return viewHolder;
   }
}
