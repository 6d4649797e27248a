package a3

import android.content.Context
import com.umeng.analytics.MobclickAgent

/** Analytics events of the toolbox. */
object FirebaseHelper {
    @JvmStatic
    fun logEvent(context: Context?, event: String) {
        if (context == null) return
        // Analytics failures never reach the caller.
        try {
            MobclickAgent.onEvent(context, event)
        } catch (e: Exception) {
        } catch (e: Error) {
        }
    }
}
