/*
 * Accessibility delegate that adds a fixed unique id to the node info of any view it is set on.
 */
package com.android.customization.model.color;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class UniqueIdAccessibilityDelegate extends View.AccessibilityDelegate {
    public final String uniqueId;

    public UniqueIdAccessibilityDelegate(String uniqueId) {
        super();
        this.uniqueId = uniqueId;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The super call fills the default node fields before the id is added.
        super.onInitializeAccessibilityNodeInfo(host, info);
        // setUniqueId exists only from API 33 (Tiramisu); older devices get the default node info.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            info.setUniqueId(uniqueId);
        }
    }
}
