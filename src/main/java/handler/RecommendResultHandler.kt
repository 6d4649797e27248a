package handler

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs when a store list finished loading in the background (kind 2: the theme detail screen's
 * recommended themes; kind 3: the theme preview's themed icons): shows the loaded items on the
 * main thread.
 */
class RecommendResultHandler(val adapter: RecyclerView.Adapter<*>, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        Handler(Looper.getMainLooper()).post { adapter.notifyDataSetChanged() }
    }
}
