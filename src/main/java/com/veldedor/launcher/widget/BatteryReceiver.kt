/*
 * Shows battery broadcasts on the widget. Each one sets the percent text and the clip fill, then
 * has outer rebuild its battery list.
 */
package com.veldedor.launcher.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ClipDrawable
import android.os.BatteryManager

class BatteryReceiver(private val outer: ComposeWidgetView) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100)

        outer.batteryTextView?.text = "${level}%"
        // The percent is scaled to the clip level, e.g. 45 becomes 4500.
        if (outer.batteryClipView?.drawable is ClipDrawable) {
            // ClipDrawable levels range from 0 to 10000
            (outer.batteryClipView?.drawable as ClipDrawable).level = level * 100
        }
        outer.configBatteryList()
    }
}
