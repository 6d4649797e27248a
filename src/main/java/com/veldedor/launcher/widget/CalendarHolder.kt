/*
 * Holds one calendar day cell and gives the adapter its TextView.
 */
package com.veldedor.launcher.widget

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CalendarHolder(val view: TextView) : RecyclerView.ViewHolder(view)
