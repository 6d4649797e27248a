package com.da.config.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame a native ad is shown in; its close button hides it (ViewClickListener kind 13).
 */
public class NativeRootView extends FrameLayout {
    public NativeRootView(Context context) {
        super(context);
    }
}
