/*
 * Starts a fake drag on the main pager on each touch. On moves made while the header sits at one
 * of its ends, it posts a delayed message to the activity's handler. The down position is recorded
 * and then cleared on up. Returning false leaves the event to the view's own handling.
 */
package app.store.ui

import android.os.Message
import android.view.MotionEvent
import android.view.View
import com.welrovan.theme.store.WallpaperDetailPagerActivity

class WallpaperDetailTouchListener(private val pagerActivity: WallpaperDetailPagerActivity) : View.OnTouchListener {
    private var startX: Float = 0f
    private var startY: Float = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Every event, up included, starts a fake drag if none is active.
        if (!pagerActivity.binding.pager.isFakeDragging) {
            pagerActivity.binding.pager.beginFakeDrag()
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
            }
            MotionEvent.ACTION_UP -> {
                startX = 0f
                startY = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = event.x
                val endY = event.y
                val distanceX = endX - startX
                val distanceY = endY - startY
                if (Math.sqrt(Math.pow(distanceX.toDouble(), 2.0) + Math.pow(distanceY.toDouble(), 2.0)).toFloat() >= 0) {
                    val shouldScroll = (!pagerActivity.binding.header.canScrollHorizontally(-1) || !pagerActivity.binding.header.canScrollHorizontally(1))
                    // only scroll when reach bound
                    if (shouldScroll && distanceY != 0.0f && pagerActivity.binding.header.canScrollHorizontally(distanceX.toInt())) {
                        val msg = Message.obtain(pagerActivity.mainHandler)
                        msg.what = 1000
                        msg.obj = 1
                        // Removing pending 1000 messages before sending turns a burst of moves
                        // into one message, sent 100 ms after the last qualifying move.
                        pagerActivity.mainHandler.removeMessages(1000)
                        pagerActivity.mainHandler.sendMessageDelayed(msg, 100L)
                    }
                }
            }
        }
        return false
    }

}
