package x5

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

/** Window set-up of the toolbox screen. */
object DeviceFlags {
    /** Opaque white status bar with dark icons, drawn by the window. */
    @JvmStatic
    fun applyTo(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
