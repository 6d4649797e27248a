package app.store.ui

import com.welrovan.theme.store.ThemePreviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** FragmentCallback's last kind, on the main thread: the theme preview's icons are made, so its grid shows them. */
class NotifyAdapterSuspendLambda(private val activity: ThemePreviewActivity, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.adapter.notifyDataSetChanged()
    }
}
