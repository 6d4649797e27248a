package app.wallpaper

import android.content.Context
import android.view.View
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.veldedor.launcher.Utilities

/** Opens the theme store or the battery settings depending on [mode]. */
class ThemeOrBatteryClickListener(val context: Context, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Mode 0 opens the store's theme tab; any other value opens battery settings.
        when (mode) {
            0 -> KKStoreTabHostActivity.launch("THEME", context, false, 0)
            else -> Utilities.startBatterySys(context)
        }
    }
}
