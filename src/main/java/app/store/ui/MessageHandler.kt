/*
 * Binds a Handler to the given looper, which must be non-null; messages get only the base
 * handling.
 */
package app.store.ui

import android.os.Handler
import android.os.Looper
import android.os.Message

class MessageHandler(looper: Looper?) : Handler(looper!!) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
