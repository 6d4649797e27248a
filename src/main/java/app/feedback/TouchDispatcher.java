/*
 * Touch listener whose mode picks its job. Mode 0 marks every message of a MainActivity as read on
 * any touch and redraws the list. It returns false, so the view still handles the touch. Other
 * modes hand the event to a NotificationCenterView and return true, consuming it.
 */
package app.feedback;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.example.feedback_client.MainActivity;
import com.veldedor.notificationtoolbar.NotificationCenterView;


public final class TouchDispatcher implements View.OnTouchListener {

    public final int mode;

    /**
     * Must be a MainActivity for mode 0 and a NotificationCenterView otherwise, or the cast fails
     * on the first touch.
     */
    public final KeyEvent.Callback callback;

    public TouchDispatcher(final KeyEvent.Callback callback, final int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        final KeyEvent.Callback c = this.callback;
        switch(this.mode) {
            case 0:
                for (int i = 0; i < ((MainActivity)c).messages.size(); ++i) {
                    ((MainActivity)c).messages.get(i).read = true;
                }
                ((MainActivity)c).adapter.notifyDataSetChanged();
                final String tag = MainActivity.productName;
                return false;
            default:
                final int defaultState = NotificationCenterView.DEFAULT_STATE;
                ((NotificationCenterView)c).handleTouch(event);
                return true;
        }
    }
}
