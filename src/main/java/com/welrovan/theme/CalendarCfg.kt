/*
 * Holds two optional text settings, one for the day and one for the week, each with size, color,
 * font name, centering flags and an x/y position. toString joins both with a space, and an unset
 * one prints as "null".
 */
package com.welrovan.theme

import androidx.annotation.Keep

@Keep
class CalendarCfg {
    var day: Cfg? = null
    var week: Cfg? = null

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(day?.toString()).append(" ").append(week?.toString())
        return sb.toString()
    }

    @Keep
    class Cfg(
        var textSize: Int,
        var textColor: Int,
        var textFont: String,
        var centerX: Boolean,
        var centerY: Boolean,
        var x: Float,
        var y: Float
    ) {
        override fun toString(): String {
            val sb = StringBuilder("Cfg {")
            sb.append(" textSize=").append(textSize)
                .append(" texColor=").append(textColor)
                .append(" textFont=").append(textFont)
                .append(" centerX=").append(centerX)
                .append(" centerY=").append(centerY)
                .append(" x=").append(x)
                .append(" y=").append(y)
                .append("}")
            return sb.toString()
        }
    }
}
