/*
 * Adapts one target object to many single-method callback interfaces. Each callback casts target
 * to the type it needs and forwards to it, so a caller must pair each adapter with a target of the
 * matching type or the call throws ClassCastException. Both target and kind are fixed at
 * construction, and kind is read only by onActivityResult, where it chooses between a single-Uri
 * result and a list of Uris.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import androidx.window.extensions.core.util.function.Predicate
import com.android.wallpaper.model.WallpaperSectionController
import com.android.wallpaper.widget.PreviewPager
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.material.internal.ViewUtils
import com.welrovan.theme.store.RippleView
import com.welrovan.theme.store.SimpleStoreActivity
import com.welrovan.theme.store.WallpaperSetActivity
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity
import wallpaper.WallpaperChangeListener
import imaging.BitmapCallback
import app.task.MultiTaskRunnable
import app.store.ui.RippleCompleteListener
import com.welrovan.theme.store.ThemeTab
import app.flags.ResultCallback
import app.executor.BackgroundExecutor
import java.util.Objects

class CallbackAdapter(
    private val target: Any?,
    private val kind: Int
) : ResultCallback,
    Predicate<Any?>, RippleCompleteListener,
    SynchronizationGuard.CriticalSection<Any?>, com.google.android.material.canvas.CanvasCompat.CanvasOperation,
    com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener, BitmapCallback,
    WallpaperChangeListener, ViewPager.PageTransformer,
    ActivityResultCallback<Any?>, OnApplyWindowInsetsListener {
    /**
     * Passes the bitmap, null included, straight to the target's own BitmapCallback.
     */
    override fun onBitmap(bitmap: Bitmap?) {
        (target as BitmapCallback).onBitmap(bitmap)
    }

    override fun run(canvas: Canvas) {
    }

    override fun execute(): Any? {
        return null
    }

    override fun onWallpaperChanged() {
        // The controller's current wallpaper is read once; when it is null nothing is redrawn, so
        // showWallpaper only receives a non-null wallpaper together with the controller's own
        // wallpaperTarget.
        val theThis = target as WallpaperSectionController
        val mWallpaper = theThis.wallpaper
        if (mWallpaper != null) {
            theThis.showWallpaper(mWallpaper, theThis.wallpaperTarget)
        }
    }

    override fun onComplete(p0: RippleView?) {
        (target as ThemeTab).setSelectedTab(0)
    }

    /**
     * The string argument is ignored; every result leads to the same refresh of the AdapterHost
     * target.
     */
    override fun back(string: String?) {
        AdapterHost.refreshOnUiThread(target as AdapterHost)
    }

    override fun test(p0: Any?): Boolean {
        return false
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
        initialPadding: ViewUtils.RelativePadding
    ): WindowInsetsCompat {
        return insets
    }

    /**
     * Copies the stable top inset into the target view's top margin, e.g. an inset of 63 px gives
     * topMargin 63. A null target or a layout without margins leaves everything unchanged, and the
     * insets are returned unconsumed so other listeners still receive them.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val stableInsetTop = insets.stableInsetTop
        val view = target as View?
        if (view != null) {
            val layoutParams = view.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = stableInsetTop
            }
        }
        return insets
    }

    override fun transformPage(page: View, position: Float) {
        val gallery = (target as PreviewPager).viewPager
        val min = gallery.paddingStart
        val max = -page.width
        val width = gallery.width
        // offset is the page's shift in pixels: a 1000 px page at position -0.5 gives -500, and at
        // 1.0 gives 1000.
        val offset = (page.width * position).toInt()
        // Only offsets strictly between minus one page width and the pager width, meaning pages at
        // least partly visible, reach the padding comparison.
        if (offset > max && offset < width) {
            if (offset <= min) {
                Math.abs(offset - min)
                Math.abs(max - min)
            } else {
                Math.abs(offset - min)
                Math.abs(width - min)
            }
        }
    }

    /**
     * With kind 9, a non-null Uri opens WallpaperSetActivity with that Uri as data and request
     * code 1. With any other kind, a non-empty Uri list shows the loading view and hands the list
     * to a MultiTaskRunnable on BackgroundExecutor. A null or empty result does nothing.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            9 -> {
                val res = result as Uri?
                val activity = target as SimpleStoreActivity
                if (res != null) {
                    res.toString()
                    val intentSet = Intent(activity, WallpaperSetActivity::class.java)
                    intentSet.data = res
                    activity.startActivityForResult(intentSet, 1)
                }
            }
            else -> {
                val uris = result as List<Uri>?
                val activity = target as WallpaperWallPreviewActivity
                if (com.bumptech.glide.d.isNotEmptyCollection(uris)) {
                    Objects.toString(uris)
                    // The loading view is shown on the calling thread before the work is queued,
                    // so it is already visible while the background task runs.
                    activity.binding.loadingView.visibility = View.VISIBLE
                    BackgroundExecutor.execute(MultiTaskRunnable(activity, uris, 9, false))
                }
            }
        }
    }
}
