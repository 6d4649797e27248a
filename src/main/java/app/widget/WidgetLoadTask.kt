/*
 * Runs one of two jobs, chosen by which constructor built it, with mType steering run() and the
 * untyped fields cast back to what each branch needs. Type 0 refills a bean list and refreshes its
 * RecyclerView. Type 1 posts a view capture to the main looper, blocks on a LockState until it is
 * signalled, saves the bitmap as a PNG, stores the file name on the FrameHolder and posts a
 * follow-up runnable through it.
 */
package app.widget

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.flags.BitmapCaptureTask
import com.android.wallpaper.module.WallpaperBitmapTask
import com.veldedor.launcher.Utilities
import com.veldedor.launcher.widget.ComposeWidgetBottomDialogFragment
import com.veldedor.launcher.widget.ComposeWidgetReqUtil
import com.veldedor.launcher.widget.ComposeWidgetView
import frame.FrameHolder
import app.store.ui.BitmapHolder
import app.sync.LockState
import java.io.OutputStream
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

class WidgetLoadTask : Runnable {
    constructor(
        view: View,
        recyclerView: RecyclerView,
        fragment: ComposeWidgetBottomDialogFragment,
        list: ArrayList<Any?>?
    ) {
        mType = 0
        mList = list
        mContext = fragment
        mTarget = recyclerView
        mView = view
    }

    /**
     * The WallpaperBitmapTask target is later cast to Runnable and passed, with list, into the
     * runnable posted at the end.
     */
    constructor(widgetItemView: FrameHolder?, view: View?, target: WallpaperBitmapTask?, list: ArrayList<Any?>?) {
        mType = 1
        mContext = widgetItemView
        mView = view
        mTarget = target
        mList = list
    }

    private val mView: View?
    private val mContext: Any?
    private val mTarget: Any?
    private val mList: ArrayList<Any?>?
    private val mType: Int

    override fun run() {
        when (mType) {
            0 -> {
                // Clearing first means repeated runs never pile up duplicate beans; mList must be
                // non-null in this mode.
                mList!!.clear()
                var mdList2: List<*>
                mdList2 = if (Utilities.IS_VELDEDOR_LAUNCHER) {
                    // On the VeldeDor launcher the bean set follows the current widget type: types
                    // in the 2x2 list get 2x2 beans, the rest 4x2 beans.
                    if (ComposeWidgetView.VELDEDOR_WIDGET_2x2_LIST.contains((mContext as ComposeWidgetBottomDialogFragment).composeWidgetView.widgetType)) {
                        ComposeWidgetReqUtil.veldeDorMDInternal2x2Beans
                    } else {
                        ComposeWidgetReqUtil.veldeDorMDInternal4x2Beans
                    }
                } else {
                    ComposeWidgetReqUtil.composeInternalBeans
                }
                mList.addAll(mdList2)
                val recyclerView = mTarget as RecyclerView
                // When the RecyclerView is detached, the list is still refilled, but the loading
                // view stays visible and the adapter is not notified.
                if (recyclerView.isAttachedToWindow) {
                    mView!!.visibility = View.GONE
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }

            else -> {
                val frameHolder = mContext as FrameHolder
                val view = mView
                val target = mTarget as Runnable?
                val list = mList
                val lockState = LockState()
                val bitmapHolder = BitmapHolder(null)
                // The capture runs on the main thread while this thread blocks below, so this
                // branch must not itself run on the main thread.
                Handler(Looper.getMainLooper()).post(BitmapCaptureTask(view, bitmapHolder, lockState))
                val spinLock = lockState.lock
                // Spin until the lock is taken by this thread
                while (!(spinLock.owner as AtomicReference<Any?>).compareAndSet(null, spinLock)) {
                }
                // Wait on the lock state until the capture task posted above signals it
                var unlocked = false
                try {
                    if (!lockState.done) {
                        lockState.waiting = true
                        synchronized(lockState) {
                            try {
                                lockState.lock.unlock()
                                // unlocked makes finally release the lock only when it was not
                                // released here, such as when done was already set.
                                unlocked = true
                                (lockState as Object).wait()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } finally {
                    if (!unlocked) {
                        lockState.lock.unlock()
                    }
                }
                val bitmap = bitmapHolder.host as Bitmap
                bitmap.width
                bitmap.height
                val context = frameHolder.appContext
                // The name is the current time in milliseconds, e.g. 1234 gives 1234.png, in the
                // app's private files directory.
                var fileName = "${Date().time}.png"
                var stream: OutputStream? = null
                try {
                    stream = context.openFileOutput(fileName, 4)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream!!)
                    stream.flush()
                    stream.close()
                } catch (e: Exception) {
                    // Any failure while opening, compressing or writing clears fileName, so
                    // imageFileName is set to an empty name.
                    fileName = ""
                    e.printStackTrace()
                } finally {
                    try {
                        stream!!.flush()
                        stream.close()
                    } catch (e: Exception) {
                    }
                }
                frameHolder.imageFileName = fileName
                frameHolder.frameBean.frame_item_source
                // imageFileName is assigned before this post, so the posted runnable runs after
                // the name is stored.
                frameHolder.post(androidx.lifecycle.b_2(21, list, target))
            }
        }
    }
}
