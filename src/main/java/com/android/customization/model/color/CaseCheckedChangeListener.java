/*
 * Dispatches a switch's checked change by the case number given at construction; case 1 copies the
 * new state onto the activity's flag and its widget style, then reloads the activity's shape view.
 */
package com.android.customization.model.color;

import android.widget.CompoundButton;

import com.veldedor.widget.freestyle.FreeStyleSettingActivity;

/** A switch listener that acts by case on its target; case 1: a FreeStyleSettingActivity's app-title switch. */
public final class CaseCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int which;

    public CaseCheckedChangeListener(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any other case number ignores the change.
        if (which == 1) {
            // For case 1 the target must be a FreeStyleSettingActivity, or this cast throws
            // ClassCastException.
            FreeStyleSettingActivity activity = (FreeStyleSettingActivity) target;
            activity.appTitleEnabled = isChecked;
            activity.widgetStyle.setShowAppTitle(isChecked);
            activity.shapeView.reload();
        }
    }
}
