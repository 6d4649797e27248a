package com.veldedor.widget.flip;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * The result of a screen the flip widget sheet starts for one of its pages: when it is confirmed, the pages' views
 * are built again.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final FlipWidgetConfigBottomSheet sheet;

    public ActivityResultHandler(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            FlipWidgetConfigBottomSheet.refreshWidgetViews(sheet);
        }
    }
}
