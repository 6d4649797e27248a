/*
 * Picks one of three paths from the clicked bean. With no download URL, or with a downloaded file
 * that is present and not empty, the type goes to g.B, the compose widget view switches to it and
 * the adapter redraws. Otherwise a toast and the loading view appear, and the download is started
 * with a DownloadDoneCallback that receives the loading view, adapter, fragment and type.
 */
package app.widget

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.g
import com.lib.request.PrefUtils
import com.lib.request.Request
import com.veldedor.launcher.widget.ClockFreeStyleBean
import com.veldedor.launcher.widget.ComposeWidgetBottomDialogFragment
import java.io.File

// Applies the clicked widget style, downloading its file first when it is missing or empty.
class WidgetItemClickListener(
    private val bean: ClockFreeStyleBean,
    private val fragment: ComposeWidgetBottomDialogFragment,
    private val widgetId: Int,
    private val adapter: RecyclerView.Adapter<*>,
    private val recyclerView: RecyclerView,
    private val loadingView: View
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val widgetType = bean.name
        // An empty download_url means there is no file to fetch, so the style is applied at once
        // with the widgetId passed to this listener.
        if (bean.download_url.length == 0) {
            g.B(
                fragment.requireContext(),
                widgetId,
                widgetType
            )
            fragment.composeWidgetView.updateType(widgetType)
            adapter.notifyDataSetChanged()
        } else {
            val widgetFile: File =
                PrefUtils.getWidgetFile(recyclerView.context, bean.name)
            // A file that exists but has length 0 counts as missing and is downloaded again over
            // the same path.
            if (widgetFile.exists() && widgetFile.length() != 0L) {
                g.B(
                    fragment.requireContext(),
                    fragment.composeWidgetView.widgetId,
                    widgetType
                )
                fragment.composeWidgetView.updateType(widgetType)
                adapter.notifyDataSetChanged()
            } else {
                Toast.makeText(recyclerView.context, "Loading", Toast.LENGTH_SHORT).show()
                // The loading view is shown before the request starts and stays visible here; the
                // same view is handed to the callback below.
                loadingView.visibility = View.VISIBLE
                Request.downloadResource(
                    recyclerView.context,
                    bean.download_url,
                    widgetFile,
                    ComposeWidgetBottomDialogFragment.DownloadDoneCallback(loadingView, adapter, fragment, widgetType)
                )
            }
        }
    }
}
