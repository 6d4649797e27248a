package app.ui.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A {@link Handler} bound to the given {@link Looper} that handles messages with the default behaviour.
 */
public final class LooperMessageHandler extends Handler {

    public LooperMessageHandler(Looper looper) {
        super(looper);
    }

    /**
     * Only posted Runnables and message callbacks do anything here, because the inherited
     * handleMessage is empty.
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

}
