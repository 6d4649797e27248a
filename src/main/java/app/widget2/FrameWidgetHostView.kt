/*
 * Shows a photo-frame widget whose photo path and frame name are read from the "widget_box_pref"
 * preferences under keys built from frameIndex. The init block loads the stored values and adds a
 * full-size FrameHolder with a click listener. While the view is attached, a preference listener
 * applies later changes to the same keys. The listener is registered on attach and unregistered
 * both on detach and in detachAllViewsFromParent.
 */
package app.widget2

import android.content.SharedPreferences
import android.view.ViewGroup
import android.widget.FrameLayout
import frame.FrameHolder
import app.wallpaper.MultiPurposeClickListener
import com.bumptech.glide.e_2
import com.veldedor.launcher.Launcher
import com.veldedor.launcher.LauncherKKWidgetHostView
import com.veldedor.launcher.setting.data.SettingData
import android.content.Context

class FrameWidgetHostView(mContext: Launcher, val frameIndex: Int) :
    LauncherKKWidgetHostView(mContext, null), SharedPreferences.OnSharedPreferenceChangeListener {
    private val prefs: SharedPreferences = mContext.getSharedPreferences("widget_box_pref", Context.MODE_PRIVATE)
    private val frameView = FrameHolder(mContext)
    var frameName: String = ""

    /**
     * The preference listener is also dropped here, so child views that are detached stop
     * receiving photo updates.
     */
    override fun detachAllViewsFromParent() {
        super.detachAllViewsFromParent()
        try {
            prefs.unregisterOnSharedPreferenceChangeListener(this)
        } catch (th: Throwable) {
            e_2.f(th)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            prefs.registerOnSharedPreferenceChangeListener(this)
        } catch (th: Throwable) {
            e_2.f(th)
        }
    }

    override fun onDetachedFromWindow() {
        try {
            prefs.unregisterOnSharedPreferenceChangeListener(this)
        } catch (th: Throwable) {
            e_2.f(th)
        }
        super.onDetachedFromWindow()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, str: String?) {
        // Example: for frameIndex 2 the watched keys are "frame_widget_2_photo_path" and
        // "frame_widget_2_frame_name". Changes to any other widget's keys are ignored.
        if (str == "frame_widget_" + frameIndex + "_photo_path") {
            val imagePath = prefs.getString(str, "")
            // An empty or removed photo path keeps the photo that is currently shown.
            if (!imagePath.isNullOrEmpty()) {
                frameView.setPhotoPath(imagePath)
            }
        } else if (str == "frame_widget_" + frameIndex + "_frame_name") {
            frameName = prefs.getString(str, "")!!
        }
    }

    init {
        SettingData.getWeatherWidgetColor(mContext)
        try {
            // The photo path defaults to an empty string, while the frame name falls back to
            // "new_theme_frame_20_1".
            val photoPath = prefs.getString("frame_widget_" + frameIndex + "_photo_path", "")
            frameName = prefs.getString(
                "frame_widget_" + frameIndex + "_frame_name",
                "new_theme_frame_20_1"
            )!!
            frameView.setPhotoPath(photoPath)
            // The frame fills the host view, and the host itself takes full width with content
            // height.
            addView(frameView, FrameLayout.LayoutParams(-1, -1))
            frameView.setOnClickListener(MultiPurposeClickListener(1, mContext, this))
            layoutParams = ViewGroup.LayoutParams(-1, -2)
        } catch (e: Exception) {
            // A failure here leaves the host view without its frame child.
            e.printStackTrace()
        }
    }
}
