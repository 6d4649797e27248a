/*
 * Handler that forwards each message to delegate and discards any WindowManager.BadTokenException
 * thrown while it is handled; all three mode branches do the same. delegate must be set before
 * messages arrive, because a null delegate throws NullPointerException, which is not caught.
 */
package app.imaging.support;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

public final class SafeHandler extends Handler {
    /**
     * Set after construction; the constructor assigns only mode.
     */
    public Handler delegate;
    public final int mode;

    public SafeHandler(int n) {
        // The no-argument super() binds the handler to the constructing thread's Looper and throws
        // if that thread has none.
        super();
        this.mode = n;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (mode) {
            case 0: {
                try {
                    delegate.handleMessage(message);
                } catch (WindowManager.BadTokenException e) {
                }
                break;
            }
            case 1: {
                try {
                    delegate.handleMessage(message);
                } catch (WindowManager.BadTokenException e) {
                }
                break;
            }
            default: {
                try {
                    delegate.handleMessage(message);
                } catch (WindowManager.BadTokenException e) {
                }
            }
        }
    }
}
