/*
 * Runs one of several unrelated jobs, chosen by the type code given at construction, and casts
 * target to the class that job expects, so a mismatched pair throws a ClassCastException. Most
 * branches act on UI objects such as a padding, sidebar views, a progress bar, a dialog or an
 * activity. One branch loads upcoming calendar events into a shared list and another reads a
 * cached json file into a shared field, each replacing its data under a lock. Results go into the
 * target's fields or through callbacks. Codes without a branch, and codes whose branch is empty,
 * do nothing.
 */
package app.dispatch

import android.content.Context
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.text.TextUtils
import android.view.SurfaceControlViewHost
import android.view.View
import app.task.callbacks.Callback
import app.task.callbacks.DispatchingCallback
import app.helpers.Refreshable
import com.android.customization.model.mask.IconMaskOption
import com.bumptech.glide.d
import com.midelor.launcherguide.BringToFrontActivity
import com.videoclip.VideoClipActivity
import com.weather.widget.WidgetWeatherActivity
import com.veldedor.launcher.R
import com.veldedor.launcher.Utilities
import com.veldedor.launcher.dialog.MaterialDialog
import com.veldedor.slidingmenu.lib.SidebarLayoutCustom
import app.widget2.CalendarEvent
import app.widget2.CalendarWidgetModel
import cache.DaCache
import app.decorator.picker.ListLoader
import iconmask.IconMaskLoader
import iconmask.IconMaskRepository
import iconmask.ProviderContract
import app.customization.settings.ExecutorHost
import state.StateHandler
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * target is kept as Any? and cast inside each branch; only type 5 casts to a nullable type, so a
 * null target makes the other casting branches throw.
 */
class DispatchRunnable2(val target: Any?, val type: Int) :
    Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // Only the top padding of the day grid is cleared; left, right and bottom keep
                // their current values.
                val host = target as AdapterHost
                host.dayGrid.setPadding(
                    host.dayGrid.paddingLeft,
                    0,
                    host.dayGrid.paddingRight,
                    host.dayGrid.paddingBottom
                )
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
                val callback = target as DispatchingCallback
                // The sidebar layout comes from the callback's state field. A detached menu view
                // is re-attached before it is shown, and the loading bar is removed and its
                // reference nulled, so running this branch again changes nothing.
                val layout = callback.state as SidebarLayoutCustom
                layout.menuView?.let {
                    if (layout.menuView.parent == null) {
                        layout.addView(layout.menuView)
                    }
                    layout.menuView.visibility = View.VISIBLE
                }
                layout.loadingBar?.let {
                    layout.removeView(layout.loadingBar)
                    layout.loadingBar = null
                }
            }
            4 -> {
                val activity = target as WidgetWeatherActivity
                // The progress bar is hidden before the activity is asked to refresh the weather.
                activity.progressBar.visibility = View.INVISIBLE
                activity.refreshWeather()
            }
            5 -> {
                // A null target is skipped by the safe call instead of throwing.
                val refreshable = target as Refreshable?
                refreshable?.onAdReward()
            }
            6 -> {
                // Builds at most five widget events from the calendar provider, picking events
                // that start now or later and end by the seven-day bound, ordered by start time.
                // Any exception is swallowed, and the shared list then keeps its old contents,
                // because it is only changed at the end.
                val events = target as CalendarWidgetModel
                try {
                    val newData = ArrayList<CalendarEvent>()
                    val selectArgs = arrayOfNulls<String>(2)
                    val now = System.currentTimeMillis()
                    selectArgs[0] = now.toString() + ""
                    // Both bounds are epoch milliseconds as text. The span 7*24*60*60*1000 is
                    // computed as Int and fits, at 604,800,000 ms, so a now of 1,000,000 gives an
                    // end bound of 605,800,000.
                    selectArgs[1] = (now + 7 * 24 * 60 * 60 * 1000).toString() + ""
                    val cal: Calendar = Calendar.getInstance()
                    cal.time = Date()
                    cal.set(Calendar.HOUR_OF_DAY, 8)
                    cal.set(Calendar.MINUTE, 0)
                    cal.set(Calendar.SECOND, 0)
                    cal.set(Calendar.MILLISECOND, 0)
                    val projection = arrayOf(
                        CalendarContract.Events.TITLE,
                        CalendarContract.Events.CALENDAR_COLOR,
                        CalendarContract.Events.DTSTART,
                        CalendarContract.Events.DTEND
                    )
                    // When Utilities.ATLEAST_R is true, the query goes through QueryCompat with
                    // the selection, its arguments and the sort order packed in a Bundle.
                    // Otherwise the five-argument query below is used with the same values.
                    var cursor: Cursor?
                    if (Utilities.ATLEAST_R) {
                        cursor = QueryCompat.query(
                            events.context.contentResolver,
                            CalendarContract.Events.CONTENT_URI.buildUpon().build(),
                            projection,
                            Bundle().apply {
                                putString(
                                    android.content.ContentResolver.QUERY_ARG_SQL_SELECTION,
                                    CalendarContract.Events.DTSTART + " >= ? and " + CalendarContract.Events.DTEND + " <= ? "
                                )
                                putStringArray(
                                    android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                                    selectArgs
                                )
                                putString(
                                    android.content.ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                                    CalendarContract.Events.DTSTART
                                )
                            })
                        // realme devices may keep their events in the ColorOS calendar provider
                        if ("realme".equals(
                                Build.BRAND,
                                ignoreCase = true
                            ) && (cursor == null || cursor.count == 0)
                        ) {
                            // The empty cursor is closed before it is replaced. The fallback
                            // repeats the same projection, selection and sort against that other
                            // provider.
                            cursor?.close()
                            cursor = QueryCompat.query(
                                events.context.contentResolver,
                                Uri.parse("content://com.coloros.calendar/events").buildUpon()
                                    .build(),
                                projection,
                                Bundle().apply {
                                    putString(
                                        android.content.ContentResolver.QUERY_ARG_SQL_SELECTION,
                                        CalendarContract.Events.DTSTART + " >= ? and " + CalendarContract.Events.DTEND + " <= ? "
                                    )
                                    putStringArray(
                                        android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                                        selectArgs
                                    )
                                    putString(
                                        android.content.ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                                        CalendarContract.Events.DTSTART
                                    )
                                })
                        }
                    } else {
                        // The selection, arguments and sort here match the Bundle form, so both
                        // paths return the same rows.
                        cursor = events.context.contentResolver.query(
                            CalendarContract.Events.CONTENT_URI,
                            projection,
                            CalendarContract.Events.DTSTART + " >= ? and " + CalendarContract.Events.DTEND + " <= ? ",
                            selectArgs,
                            CalendarContract.Events.DTSTART
                        )
                    }
                    // A null cursor leaves newData empty, and the run falls through to the
                    // placeholder event.
                    if (cursor != null) {
                        val fmt = SimpleDateFormat("h:mm a", Locale.ENGLISH)
                        while (cursor.moveToNext()) {
                            // Column indexes follow the projection order: 0 title, 1 color, 2
                            // start, 3 end.
                            val title = cursor.getString(0)
                            val color = cursor.getString(1)
                            val startTime = cursor.getLong(2)
                            val endTime = cursor.getLong(3)
                            var tr: String? = null
                            // A time range is shown only for events with nonzero length that are
                            // not exactly 86,400,000 ms long. So an event running from midnight to
                            // midnight gets no subtitle, while 9:00 to 10:30 gives "9:00 AM -
                            // 10:30 AM" in the default time zone.
                            if (startTime != endTime && endTime - startTime != (24 * 60 * 60 * 1000).toLong()) {
                                tr = fmt.format(Date(startTime)) + " - " + fmt.format(Date(endTime))
                            }
                            val event = CalendarEvent()
                            event.title = title
                            event.subtitle = tr
                            try {
                                // The color column is read as text and parsed. A null or
                                // non-numeric value throws, is caught, and falls back to a fixed
                                // color.
                                event.color = color.toInt()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                event.color = -56798
                            }
                            newData.add(event)
                            // Reading stops after the fifth event even if the cursor has more
                            // rows.
                            if (newData.size >= 5) {
                                break
                            }
                        }
                        cursor.close()
                    }
                    // With no events, one placeholder event holding the no-events string and no
                    // subtitle is added, so a run that reaches this point never leaves the list
                    // empty.
                    if (newData.size == 0) {
                        val title = events.resources.getString(R.string.nocalender_events_string)
                        val event = CalendarEvent()
                        event.title = title
                        newData.add(event)
                    }
                    // Clear and addAll happen in one block locked on the list itself, so readers
                    // that synchronize on the same list never see it half filled.
                    synchronized(events.events) {
                        events.events.run {
                            clear()
                            addAll(newData)
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
            7 -> {
                loadMixCache()
            }

            8 -> {
                val viewHost = target as SurfaceControlViewHost
                viewHost.release()
            }
            9 -> {
                val loader = target as ListLoader
                loader.store.saveOptions(loader.selectedOptions, Callback(loader, 15))
            }
            10 -> {
                val loader = target as IconMaskLoader
                // Only the first selected option is used, and it must be an IconMaskOption; an
                // empty selection makes the index access throw.
                val option = loader.selectedOptions[0] as IconMaskOption
                val callback =
                    Callback(loader, 19)
                val repository: IconMaskRepository = loader.loader
                val iconMaskName = option.iconMaskName
                val scale = option.scale
                val offsetX = option.offsetX
                val offsetY = option.offsetY
                val contract: ProviderContract = repository.optionParser
                val values = ContentValues()
                // The four mask settings are packed into one JSON object and stored as text under
                // the "name" column. A JSONException is rethrown unchecked.
                val json = JSONObject()
                try {
                    json.put("mask_name", iconMaskName)
                    json.put("mask_scale", scale.toDouble())
                    json.put("mask_offsetX", offsetX.toDouble())
                    json.put("mask_offsetY", offsetY.toDouble())
                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
                values.put("name", json.toString())
                // Success is reported only when exactly one row is updated. Any other count calls
                // nothing, so the caller gets no failure signal.
                if (contract.context.contentResolver.update(
                        contract.settings.getUri("icon_mask_name"),
                        values,
                        null,
                        null
                    ) == 1
                ) {
                    callback.onSuccess()
                }
            }
            11 -> {
            }
            12 -> {
                val dialog = target as MaterialDialog
                try {
                    // The dialog is dismissed only while it is showing. An exception from dismiss
                    // is printed and not propagated.
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            13 -> {
                val executor = ExecutorHost.executor
                val host = target as ExecutorHost
                host.update(true)
            }
            14 -> {
                val activity = target as VideoClipActivity
                val num = VideoClipActivity.REQUEST_CODE
                // The clip is reset before the save-location message is built and shown.
                activity.resetClip()
                val text = activity.getString(R.string.save_location)
                d.showToast(activity, text)
            }
            15 -> {
                val activity = target as BringToFrontActivity
                activity.finish()
            }
            16 -> {
                val handler = target as StateHandler
                handler.restore()
            }

            else -> {
            }
        }
    }

    // Reads the cached mix json, stopping at the first empty line
    private fun loadMixCache() {
        val ctx = target as Context
        val builder = StringBuilder()
        // externalCacheDir can be null. In that case, or when the file is missing or empty,
        // nothing is read, but the shared field is still overwritten below.
        val dir = ctx.externalCacheDir
        if (dir != null) {
            val cacheDir =
                File(File(dir, "da_cache"), "da_mix.json")
            if (cacheDir.exists() && cacheDir.length() > 0) {
                // If an IOException happens partway through, the lines appended so far are kept
                // and published.
                try {
                    // The reader is closed on every path.
                    BufferedReader(FileReader(cacheDir)).use { bufferedReader ->
                        var str: String?
                        while (!TextUtils.isEmpty(bufferedReader.readLine().also { str = it })) {
                            // Lines are joined with no separator. Reading ends at end of file,
                            // where readLine gives null, or at the first blank line, so any
                            // content after a blank line is dropped.
                            builder.append(str)
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // DaCache.mixJson is replaced under DaCache.LOCK on every path, including runs that read
        // nothing.
        synchronized(DaCache.LOCK) { DaCache.mixJson = builder.toString() }
    }
}
