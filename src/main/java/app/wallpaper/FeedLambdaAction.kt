package app.wallpaper

import app.store.ui.AdapterRefreshContinuation
import app.store.ui.ThemeDetailAdapter
import com.welrovan.theme.store.view.ThemeFeedView
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * One-argument callbacks selected by [kind]: refresh the theme feed, collect a string into a list,
 * or start the refresh coroutine of a [ThemeDetailAdapter] on the main thread.
 */
class FeedLambdaAction(
    val target: Any?,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        // Always returns Unit; only kind 1 reads arg, which must be a String.
        when (kind) {
            // Ignores arg and rebinds the whole feed.
            0 -> (target as ThemeFeedView).themeAdapter.notifyDataSetChanged()
            1 -> (target as ArrayList<String>).add(arg as String)
            else -> GlobalScope.launch(
                Dispatchers.Main,
                block = AdapterRefreshContinuation(target as ThemeDetailAdapter, null) as suspend CoroutineScope.() -> Unit,
            )
        }
        return Unit
    }
}
