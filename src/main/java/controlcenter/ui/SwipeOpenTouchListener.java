/*
 * Turns touches on the control center trigger into a request to open it. A press starts a gesture.
 * Then either a horizontal drag of more than 80 pixels or, when touch-to-open is enabled, the
 * release sends a broadcast limited to this app's package. Gesture state lives in the
 * ControlCenterView's touchStartX and gestureActive fields, so a press must come first for moves
 * and releases to count. When vibration is enabled (the default), haptic feedback plays before
 * each broadcast.
 */
package controlcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

public final class SwipeOpenTouchListener implements View.OnTouchListener {
    public final ControlCenterView controlCenterView;
    public final Context context;

    public SwipeOpenTouchListener(ControlCenterView controlCenterView, Context context) {
        this.controlCenterView = controlCenterView;
        this.context = context;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        ControlCenterView controlCenterView = this.controlCenterView;
        // While disabled, every event returns false, so this listener takes no part in the
        // gesture.
        if (!controlCenterView.enabled) {
            return false;
        }
        int action = event.getAction();
        // Action 0 (press down) goes to the else branch, 1 is the release, 2 is a move, and every
        // other action is ignored.
        if (action != 0) {
            Context context = this.context;
            if (action != 1) {
                if (action != 2) {
                    return false;
                }
                // a horizontal drag of more than 80px opens the control center
                float dx = event.getX() - controlCenterView.touchStartX;
                event.getY();
                // Only horizontal distance counts, in either direction; 80 is in raw pixels, so
                // the threshold does not scale with screen density.
                if (Math.abs(dx) > 80.0f && controlCenterView.gestureActive) {
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_vibration", true)) {
                        view.setHapticFeedbackEnabled(true);
                        view.performHapticFeedback(0, 2);
                    }
                    Intent serviceOpenControlCenterIntent = new Intent(android.support.v4.media.a_2.g(context, new StringBuilder(), ".service_open_control_center"));
                    // setPackage limits delivery to receivers in this app.
                    serviceOpenControlCenterIntent.setPackage(context.getPackageName());
                    context.sendBroadcast(serviceOpenControlCenterIntent);
                    // Clearing gestureActive keeps later moves and the release from sending a
                    // second broadcast for the same touch.
                    controlCenterView.gestureActive = false;
                }
            } else if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_touch_to_open", true) && controlCenterView.gestureActive) {
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_vibration", true)) {
                    view.setHapticFeedbackEnabled(true);
                    view.performHapticFeedback(0, 2);
                }
                Intent serviceOpenControlCenterIntent2 = new Intent(android.support.v4.media.a_2.g(context, new StringBuilder(), ".service_open_control_center"));
                serviceOpenControlCenterIntent2.setPackage(context.getPackageName());
                context.sendBroadcast(serviceOpenControlCenterIntent2);
            }
        } else {
            controlCenterView.touchStartX = event.getX();
            event.getY();
            controlCenterView.gestureActive = true;
            // Returning true on the press makes the view keep receiving the move and release
            // events; those two return false.
            return true;
        }
        return false;
    }
}
