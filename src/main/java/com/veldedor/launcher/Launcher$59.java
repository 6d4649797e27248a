/*
 * Touch listener for dock and drawer buttons. For five named button ids it runs the launcher's
 * press scale animation on every touch event. On any view it gives a virtual key haptic tap at
 * finger down when dock vibration is enabled in settings.
 */
package com.veldedor.launcher;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.veldedor.launcher.setting.data.SettingData;

final class Launcher$59 implements View.OnTouchListener {
    final Launcher launcher;

    public Launcher$59(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onTouch(View view,MotionEvent event) {
        Launcher launcher8 = this.launcher;
        int viewId = view.getId();
        if (viewId == R.id.dock_button_gostore //dock_button_gostore
                || view.getId() == R.id.dock_button_appshide
                || view.getId() == R.id.dock_button_help
                || view.getId() == R.id.dock_button_3
                || view.getId() == R.id.drawer_edit_button) { //drawer_edit_button
            Launcher.onclickScaleAnimation(launcher8, view, event);
        }

        if (((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN)
                && SettingData.getDockEnableVibration(launcher8)) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
