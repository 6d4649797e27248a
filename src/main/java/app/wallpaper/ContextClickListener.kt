/*
 * Handles a click according to action: 0 finishes the context as an Activity, and any other value
 * starts the intent from ClockView.getClockIntent.
 */
package app.wallpaper

import android.app.Activity
import android.content.Context
import android.view.View
import com.veldedor.widget.clock.ClockView

class ContextClickListener(val context: Context, val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // The context must be an Activity here, or the cast throws ClassCastException.
            0 -> {
                (context as Activity).finish()
            }

            else -> {
                val intent = ClockView.getClockIntent(context)
                try {
                    // Any exception from starting the activity is swallowed.
                    context.startActivity(intent)
                } catch (ignore: Exception) {
                }
            }
        }
    }

}
