package j5

import android.widget.ImageView
import android.widget.TextView

/** One hourly slot of the toolbox weather card: its hour label, condition icon and temperature. */
class HourlyItem(@JvmField val time: TextView, @JvmField val icon: ImageView, @JvmField val temp: TextView)
