/*
 * Runs one short action per kind against target, which is cast to the type that action needs, so
 * kind and target must be chosen together. Most kinds make a single UI adjustment. Kind 14 sorts
 * active notifications into recent ones and per-package groups of older ones, then posts both
 * lists to the notification view. Kind 15 copies the themed-icon flag from a content provider into
 * SharedPreferences, and kind 16 unregisters a previewer's time ticker. Any kind without its own
 * branch finishes a TestSuiteActivity.
 */
package app.dispatch

import android.app.Activity
import android.content.ContentResolver
import android.content.SharedPreferences
import android.service.notification.StatusBarNotification
import android.view.View
import androidx.activity.ComponentActivity
import app.widget.clock.ClockWidgetState
import com.android.wallpaper.util.TimeUtils.TimeTicker
import com.android.wallpaper.widget.LockScreenPreviewer
import com.google.android.material.motion.MaterialBackOrchestrator
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.tortadex.edit.EditActivity
import com.weather.widget.WidgetWeatherActivity
import com.veldedor.launcher.folder.FolderSuperConfigActivity
import com.veldedor.launcher.notificationbadge.ShowBadgeListenerService
import com.veldedor.notificationtoolbar.NotificationCenterView
import app.notifications.ui.GroupItem
import app.notifications.ui.DeferredAction
import app.feedback.ServiceWorker
import flags.FeatureFlags
import java.util.ArrayList

class TaskRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 -> {
                // The widget's window position plus half its size gives its centre, e.g. position
                // (100, 200) and size 300×100 give (250, 250).
                val intArray = IntArray(2)
                val theThis = target as ClockWidgetState
                theThis.getLocationInWindow(intArray)
                intArray[0] += theThis.width / 2
                intArray[1] += theThis.height / 2
                // The second updater is posted only while that centre lies within (0, screenWidth]
                // and (0, screenHeight]; if the centre is off screen, nothing is scheduled.
                if (intArray[0] > 0 && intArray[0] <= theThis.screenWidth && intArray[1] > 0 && intArray[1] <= theThis.screenHeight) {
                    theThis.post(theThis.secondUpdater)
                }
            }
            1 -> {
                (target as ComponentActivity).invalidateMenu()
            }
            2 -> {
            }
            3 -> {
            }
            4 -> {
            }
            5 -> {
            }
            0 -> {
                val theThis = target as AdapterHost
                // Sets dayGrid's top padding to half of emptyView's measured height and keeps the
                // other three paddings, e.g. 400 px gives 200 px. Before emptyView has been
                // measured, the padding becomes 0.
                theThis.dayGrid.setPadding(
                    theThis.dayGrid.paddingLeft,
                    theThis.emptyView.measuredHeight / 2,
                    theThis.dayGrid.paddingRight,
                    theThis.dayGrid.paddingBottom
                )
            }
            6 -> {
            }
            7 -> {
                (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            }
            8 -> {
                (target as EditActivity).progressView.visibility = View.GONE
            }
            9 -> {
                (target as WidgetWeatherActivity).refreshButton.performClick()
            }
            10 -> {
                val activity = target as FolderSuperConfigActivity
                activity.`initData$14$1`()
                // The loading view is hidden only after initData returns; the !! throws
                // NullPointerException if the layout has no such view.
                activity.findViewById<View>(com.veldedor.launcher.R.id.loading)!!.visibility = View.GONE
            }
            12 -> {
            }
            13 -> {
            }
            14 -> {
                val theThis = target as ServiceWorker
                val showNotifications = ArrayList<StatusBarNotification>()
                val showUnGroupNotifications = ArrayList<GroupItem>()
                // If the listener service cannot supply its active notifications, the error is
                // printed and run returns without posting anything.
                val notifications: Array<StatusBarNotification>? = try {
                    ShowBadgeListenerService.myService.activeNotifications
                } catch (e: Throwable) {
                    e.printStackTrace()
                    return
                }
                val nc = theThis.target as NotificationCenterView
                try {
                    if (notifications != null) {
                        for (item in notifications) {
                            // Only notifications whose type is 0 for this context are kept; all
                            // others are skipped.
                            if (NotificationCenterView.getNotificationType(nc.getContext(), item) != 0) {
                                continue
                            }
                            // Notifications older than 15 minutes are grouped by package.
                            if (System.currentTimeMillis() - item.postTime > 900000) {
                                var isGroupExist = false
                                // Groups are searched one by one by package name. A match takes
                                // the notification and raises its postTime to the newest seen,
                                // e.g. 1000 and 1500 leave 1500.
                                for (groupItem in showUnGroupNotifications) {
                                    if (groupItem.packageName != item.packageName) {
                                        continue
                                    }
                                    groupItem.notifications.add(item)
                                    isGroupExist = true
                                    if (item.postTime > groupItem.postTime) {
                                        groupItem.postTime = item.postTime
                                    }
                                    break
                                }
                                if (!isGroupExist) {
                                    // The first older notification from a package starts a new
                                    // group holding just that item.
                                    val list = ArrayList<StatusBarNotification>()
                                    list.add(item)
                                    val group = GroupItem()
                                    group.notifications = list
                                    group.packageName = item.packageName
                                    group.postTime = item.postTime
                                    showUnGroupNotifications.add(group)
                                }
                            } else {
                                showNotifications.add(item)
                            }
                        }
                    }
                    // Both lists go to the view through post, so the UI update runs on the view's
                    // thread; a null notifications array still posts two empty lists.
                    nc.post(DeferredAction(theThis, showNotifications, 0, showUnGroupNotifications))
                } catch (e: Throwable) {
                    // Any failure while sorting or posting is printed, and the view is not
                    // updated.
                    e.printStackTrace()
                }
            }
            15 -> {
                val theThis = target as FeatureFlags
                // Only the first row is read, and use closes the cursor; a null cursor or a result
                // with no rows leaves both preferences as they were.
                val uri = theThis.providerHelper.buildUri("icon_themed")
                theThis.resolver
                    .query(uri, null, null, null, null)
                    .use { cursor ->
                        if (cursor != null && cursor.moveToNext()) {
                            val isEnabled = cursor.getInt(cursor.getColumnIndex("boolean_value"))
                            // A value of 1 means enabled. The main key is rewritten only when it
                            // differs from isEnabled(), while the preview key is always written;
                            // apply saves both in the background.
                            if (theThis.isEnabled() != (isEnabled == 1)) {
                                theThis.preferences.edit()
                                    .putBoolean("themepicker_themed_icon_enabled", isEnabled == 1)
                                    .apply()
                            }
                            theThis.preferences.edit()
                                .putBoolean("themepicker_themed_icon_enabled_preview", isEnabled == 1)
                                .apply()
                        }
                    }
            }
            16 -> {
                val previewer = target as LockScreenPreviewer
                val context = previewer.context
                if (context != null) {
                    val ticker: TimeTicker? = previewer.timeTicker
                    if (ticker != null) {
                        context.unregisterReceiver(ticker)
                        // Clearing timeTicker after unregistering stops a second run from
                        // unregistering the same receiver again, which would throw
                        // IllegalArgumentException. When there is no context, the ticker stays
                        // registered.
                        previewer.timeTicker = null
                    }
                }
            }
            else -> {
                // Every kind without its own branch ends up here, not just one number, and
                // finishes the TestSuiteActivity target.
                val theThis: Activity = target as TestSuiteActivity
                theThis.finish()
                return
            }
        }
    }
}
