package com.veldedor.widget.flip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The flip widget sheet's receiver of a photo frame's new picture and of a new free-style widget: the pages' views
 * are built again so the list shows the change.
 */
public final class FlipWidgetReceiver extends BroadcastReceiver {
    public final FlipWidgetConfigBottomSheet sheet;

    public FlipWidgetReceiver(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FlipWidgetConfigBottomSheet.refreshWidgetViews(sheet);
    }
}
