/*
 * Touch listener with two kinds, both of which always consume the event. Kind 0 treats the stored
 * view as the control-center panel and collapses or dismisses it on touch down. Other kinds pass
 * each event to the touched view and then replay it on the stored view.
 */
package app.controlcenter.toggles;

import android.view.MotionEvent;
import android.view.View;

import com.welrovan.controlcenter.ControlCenterPanel;

public final class PanelTouchListener implements View.OnTouchListener {

    public final int kind;
    public final View view;

    public PanelTouchListener(int i, View view) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    Class cls = ControlCenterPanel.notificationListenerClass;
                    ((ControlCenterPanel) this.view).collapseOrDismiss();
                }
                return true;

            default:
                View view2 = this.view;
                // The touched view sees the original coordinates first, because setLocation below
                // changes the same event object. For a 200 by 101 target the replay lands at (100,
                // 50).
                view.onTouchEvent(motionEvent);
                // Replay the touch at the centre of the target view
                motionEvent.setLocation(view2.getWidth() / 2, view2.getHeight() / 2);
                view2.onTouchEvent(motionEvent);
                return true;
        }
    }
}
