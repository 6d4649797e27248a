/*
 * Hides the given view, passes type and the compose widget view's widgetId to g.B, switches that
 * view to type and redraws every adapter row.
 */
package app.widget

import android.view.View
import com.bumptech.glide.g
import androidx.recyclerview.widget.RecyclerView
import com.veldedor.launcher.widget.ComposeWidgetBottomDialogFragment

class WidgetTypeUpdateTask(
    private val view: View,
    private val adapter: RecyclerView.Adapter<*>,
    private val fragment: ComposeWidgetBottomDialogFragment,
    private val type: String
) : Runnable {

    override fun run() {
        view.visibility = View.GONE
        g.B(
            fragment.requireContext(),
            fragment.composeWidgetView.widgetId,
            type
        )
        fragment.composeWidgetView.updateType(type)
        adapter.notifyDataSetChanged()
    }
}
