/*
 * Weather card that fills six hourly slots plus the current condition, temperature and range.
 * onUpdated ignores its argument and reloads saved weather from the preferences. When data exists,
 * it works out the current conditions through TaskExecutor and posts bindWeather back to the view;
 * otherwise bindWeather(null, null) shows the offline state. bindWeather fills the slots from
 * upcoming forecast entries, or else estimates each hour from the day's low and high and keeps
 * those estimates per hour in tempCache, which a change of unit or condition text clears.
 */
package com.welrovan.toolboxlib.views

import app.task.callbacks.ClickRouter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.welrovan.toolboxlib.R
import com.weather.widget.WeatherData
import com.weather.widget.WeatherInfo
import com.weather.widget.WeatherUpdatable
import com.weather.widget.WidgetWeatherActivity
import databinding.ToolboxWeatherIos14WidgetLayoutBinding as WeatherViewBinding
import j5.HourlyItem
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import kotlin.math.ceil
import kotlin.math.floor
import app.flags.TaskExecutor

/**
 * Toolbox card that shows current weather and six hourly slots, redrawn whenever a WeatherUpdatable
 * update arrives.
 */
class ToolboxWeatherView :
    ToolboxWidgetView, WeatherUpdatable {
    private val binding: WeatherViewBinding
    /**
     * Unit used for the last bind; a change clears tempCache so estimates are rebuilt from the new
     * values.
     */
    private var celsius: Boolean = false
    /**
     * Slot j shows the j-th forecast entry or estimate counted from the next hour; the six
     * bindings are added in order.
     */
    private val hourlyItems: ArrayList<HourlyItem> = ArrayList<HourlyItem>()
    /**
     * Hour of day (0 to 23) mapped to an estimated temperature; used only when no hourly forecast
     * was bound.
     */
    private val tempCache: HashMap<Int, Int> = HashMap<Int, Int>()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        binding = DataBindingUtil.inflate<WeatherViewBinding>(
            LayoutInflater
                .from(getContext()), R.layout.toolbox_weather_ios14_widget_layout, this, true
        ) as WeatherViewBinding
        measure(UNUSED, UNUSED)
        val w = getMeasuredHeight()

        this.setOnClickListener(ClickRouter(this, 14))


        val color = this.getResources().getColor(R.color.toolbox_action_color)
        binding.weatherRoot.setBackgroundColor(color)

        hourlyItems.add(HourlyItem(binding.dailyHour1Tv, binding.dailyHour1Iv, binding.dailyHour1Temp))
        hourlyItems.add(HourlyItem(binding.dailyHour2Tv, binding.dailyHour2Iv, binding.dailyHour2Temp))
        hourlyItems.add(HourlyItem(binding.dailyHour3Tv, binding.dailyHour3Iv, binding.dailyHour3Temp))
        hourlyItems.add(HourlyItem(binding.dailyHour4Tv, binding.dailyHour4Iv, binding.dailyHour4Temp))
        hourlyItems.add(HourlyItem(binding.dailyHour5Tv, binding.dailyHour5Iv, binding.dailyHour5Temp))
        hourlyItems.add(HourlyItem(binding.dailyHour6Tv, binding.dailyHour6Iv, binding.dailyHour6Temp))

        // Runs after hourlyItems is filled, because binding writes into those slots; onUpdated
        // ignores the null argument.
        this.onUpdated(null)
    }

    fun bindWeather(weather: WeatherData?, info: WeatherInfo?) {
        // Stays null unless forecast data was given; null is what selects the estimated-curve
        // branch below.
        var bound: Boolean? = null
        // The first label is the next full hour; at 23:40 it is (23 + 1) % 24 = 0.
        var startHour: Int = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) % 24

        val items = this.hourlyItems
        val c = this.binding
        if (info != null) {
            c.weatherRoot.setBackgroundResource(R.drawable.toolbox_action_background)
            c.noDataView.setVisibility(View.GONE)
            c.contentView.setVisibility(View.VISIBLE)

            c.graphView.setVisibility(View.VISIBLE)

            c.iconView.setVisibility(View.VISIBLE)

            // Only an exact stored value of C picks Celsius; a missing setting falls back to F.
            val isCelsius = WidgetWeatherActivity.getPrefs(getContext())
                .getString("unit", "F") == "C"
            val unit = if (isCelsius) "\u00B0C" else "\u00B0F"
            if (isCelsius != this.celsius) {
                this.tempCache.clear()
                this.celsius = isCelsius
            }

            val unitNoSymbol = unit.replace("C", "").replace("F", "")

            val conditionStr = info.condition
            // A different condition text clears the cached estimates so the curve is recomputed
            // for the new data.
            if (c.conditionText.getText() != conditionStr) {
                this.tempCache.clear()
            }
            c.conditionText.setText(conditionStr)

            runCatching {
                info.getIconResId().let { c.iconView.setImageResource(it) }
            }.onFailure {
                c.iconView.setImageResource(R.drawable.ic_weather_na)
            }

            // stripUnit drops the unit letter, so 21°C shows as 21°.
            c.tempText.text = stripUnit(info.temperature)
            c.rangeText.text = stripUnit(info.high) + "/" + stripUnit(info.low)

            val extraText = c.extraText
            extraText?.setText(info.summary)

            // Seconds since the epoch, compared directly with each forecast timestamp, which must
            // use the same unit.
            val now = System.currentTimeMillis() / 1000
            if (weather != null) {
                val hourly = weather.hourly
                for (i in hourly.indices) {
                    // Skip entries at or before now; i becomes the first entry still to come.
                    if (now >= hourly[i].timestamp) continue

                    for (j in items.indices) {
                        // When fewer than six entries remain, the later slots keep what they
                        // showed before.
                        if (i + j >= hourly.size) break
                        val item = hourly.get(i + j)
                        val widgetItem = items.get(j)

                        val temp = (if (celsius)
                            (WidgetWeatherActivity.toCelsius(item.temperature)) else item.temperature) + unitNoSymbol
                        widgetItem.temp.setText(temp)

                        var iconRes = item.getIconResId()
                        // -1 from the entry means it has no icon of its own, so the current
                        // condition's icon is used.
                        if (iconRes == -1) iconRes = info.getIconResId()
                        widgetItem.icon.setImageResource(iconRes)

                        // Labels come from the device clock, counting up from the next hour (the
                        // first entry still to come), not from the forecast entry times.
                        widgetItem.time.setText(startHour.toString() + ":00")
                        startHour++
                        if (startHour == 24) startHour = 0
                    }
                    break
                }
                // Set whenever weather is non-null, even if every entry is in the past; in that
                // case the slots keep their old content and no estimate is made.
                bound = true
            }

            // Without hourly data, estimate each hour from the day's low and high temperatures
            if (bound == null) {
                // Both default to 0; if only the high fails to parse, the low keeps its parsed
                // value and the high stays 0.
                var lowTemp = 0
                var highTemp = 0
                try {
                    var `is` = info.low
                    var str = `is`.replace("°C", "").replace("°F", "")
                    lowTemp = str.trim { it <= ' ' }.toInt()

                    `is` = info.high
                    str = `is`.replace("°C", "").replace("°F", "")
                    highTemp = str.trim { it <= ' ' }.toInt()
                } catch (ignored: Exception) {
                }

                for (item in items) {
                    var hourTemp: Int? = null
                    val hour = startHour % 24
                    hourTemp = tempCache.get(hour)
                    // A miss fills the whole table at once. Values rise from the low after hour 1
                    // to the high at 14 in steps of (high - low) / 13, and fall from the high
                    // after 15 toward the low at 22 in steps of (high - low) / 7. With low 10 and
                    // high 23 the step up is 1, so hour 2 is 11, hour 7 is 16 and hour 8 is 18.
                    // The step down is about 1.857, so hour 16 is floor(21.14) = 21 and hour 22 is
                    // max(10, 10) = 10.
                    if (hourTemp == null) {
                        val diff = (highTemp - lowTemp).toFloat()
                        val stepUp = diff / 13.0f
                        val stepDown = diff / 7.0f
                        val low = lowTemp.toFloat()
                        val high = highTemp.toFloat()
                        // The peak hours are pinned to the high only when one of them is the hour
                        // requested, so their keys stay missing until then.
                        if (hour == 14 || hour == 15) {
                            tempCache.put(14, highTemp)
                            tempCache.put(15, highTemp)
                        }

                        // Night hours are pinned to the low, likewise only when one of them is the
                        // hour requested.
                        if (hour == 0 || hour == 1 || hour == 23) {
                            tempCache.put(0, lowTemp)
                            tempCache.put(1, lowTemp)
                            tempCache.put(23, lowTemp)
                        }

                        tempCache.put(
                            2,
                            ceil((stepUp * 1 + low)).toInt()
                        )
                        tempCache.put(
                            3,
                            ceil((stepUp * 2 + low)).toInt()
                        )
                        tempCache.put(
                            4,
                            ceil((stepUp * 3 + low)).toInt()
                        )
                        tempCache.put(
                            5,
                            ceil((stepUp * 4 + low)).toInt()
                        )
                        tempCache.put(
                            6,
                            ceil((stepUp * 5 + low)).toInt()
                        )
                        tempCache.put(
                            7,
                            ceil((stepUp * 6 + low)).toInt()
                        )
                        tempCache.put(
                            8,
                            ceil((stepUp * 8 + low)).toInt()
                        )
                        tempCache.put(
                            9,
                            ceil((stepUp * 9 + low)).toInt()
                        )
                        tempCache.put(
                            10,
                            floor((stepUp * 10 + low)).toInt()
                        )
                        tempCache.put(
                            11,
                            floor((stepUp * 11 + low)).toInt()
                        )
                        tempCache.put(
                            12,
                            floor((stepUp * 12 + low)).toInt()
                        )
                        tempCache.put(
                            13,
                            kotlin.math.min(
                                high,
                                floor((stepUp * 13 + low))
                            ).toInt()
                        )
                        tempCache.put(
                            16,
                            floor((high - stepDown * 1)).toInt()
                        )
                        tempCache.put(
                            17,
                            floor((high - stepDown * 2)).toInt()
                        )
                        tempCache.put(
                            18,
                            floor((high - stepDown * 3)).toInt()
                        )
                        tempCache.put(
                            19,
                            ceil((high - stepDown * 4)).toInt()
                        )
                        tempCache.put(
                            20,
                            ceil((high - stepDown * 5)).toInt()
                        )
                        tempCache.put(
                            21,
                            ceil((high - stepDown * 6)).toInt()
                        )
                        tempCache.put(
                            22,
                            kotlin.math.max(
                                low,
                                ceil((high - stepDown * 7))
                            ).toInt()
                        )
                        // After this fill every requested hour from 0 to 23 has a value, because
                        // the pinned hours are written whenever they are the one asked for, so the
                        // non-null assertion below holds.
                        hourTemp = tempCache.get(startHour)
                    }
                    item.temp.text = hourTemp!!.toString() + unitNoSymbol
                    item.icon.setImageResource(info.getIconResId())
                    item.time.setText(startHour.toString() + ":00")
                    startHour++
                    if (startHour == 24) startHour = 0
                }
            }
        }

        if (info == null) {
            c.conditionText.text = this.resources.getString(R.string.weather_offline)
            c.tempText.text = ""
            c.rangeText.text = ""
            c.extraText?.setText("")
            for (item in items) {
                item.time.setText("")
                item.icon.setImageDrawable(null)
                item.temp.text = ""
            }
            c.noDataView.visibility = View.VISIBLE
            c.iconView.visibility = View.GONE
        }
    }

    override fun onUpdated(info: WeatherInfo?) {
        val prefs = WidgetWeatherActivity.getPrefs(getContext())
        val data = WidgetWeatherActivity.loadWeather(prefs, null)
        // getCurrentWeather is handed to TaskExecutor, and post runs bindWeather on the UI thread
        // that owns the views.
        if (data != null) TaskExecutor.execute {
            val current = WidgetWeatherActivity.getCurrentWeather(data)
            post { bindWeather(data, current) }
        }
        else bindWeather(null, null)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        private val UNUSED = 0

        /**
         * Removes every C and F character anywhere in the string, not only a trailing unit; an
         * empty string is returned as is.
         */
        private fun stripUnit(string: String): String {
            if (string.isEmpty()) return string
            return string.replace("C", "").replace("F", "")
        }
    }
}
