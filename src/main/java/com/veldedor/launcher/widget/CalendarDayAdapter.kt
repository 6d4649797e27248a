/*
 * Supplies the calendar grid's day cells from state held by the outer widget view. That state
 * covers the day strings, cell and text size, font, color and today's background, and every bind
 * reads it afresh. onCreateViewHolder inflates a bare TextView cell, and onBindViewHolder sizes,
 * styles and fills it. The attached RecyclerView is kept so getRv can return it.
 */
package com.veldedor.launcher.widget

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.veldedor.launcher.R
import com.veldedor.launcher.databinding.CustomWidgetTextViewChildBinding

class CalendarDayAdapter(private val outer: ComposeWidgetView, private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var rv: RecyclerView? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns CalendarHolder.
        val holder = holder as CalendarHolder
        // New square params are made on each bind, so a change to calendarItemSize shows on the
        // next rebind.
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = outer.calendarItemSize
        layoutParams.height = outer.calendarItemSize

        holder.view.layoutParams = layoutParams
        holder.view.setTextSize(TypedValue.COMPLEX_UNIT_SP, outer.calendarItemTextSize.toFloat())
        holder.view.text = outer.calendarDayList[position]

        // A null font or color leaves whatever the recycled view already had.
        if (outer.calendarDayTypeface != null) {
            holder.view.setTypeface(outer.calendarDayTypeface)
        }

        if (outer.calendarDayTextColor != null) {
            holder.view.setTextColor(outer.calendarDayTextColor)
        }
        // Highlight the cell of the current day of the month
        if (TextUtils.equals("" + outer.calendarDayOfMonth, outer.calendarDayList[position])) {
            // The test compares text, so day 7 matches only an entry that is exactly "7".
            holder.view.isSelected = true
            holder.view.background = outer.calendarDayBgDrawable
        } else {
            // The reset is needed because a recycled cell may still show an earlier highlight.
            holder.view.isSelected = false
            holder.view.background = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding =
            CustomWidgetTextViewChildBinding.inflate(inflater, null, false)
        return CalendarHolder(binding.root as TextView)
    }

    override fun getItemCount(): Int {
        return outer.calendarDayList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.rv = recyclerView
    }

    fun getRv(): RecyclerView? {
        return rv
    }
}
