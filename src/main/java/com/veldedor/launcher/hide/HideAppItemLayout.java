package com.veldedor.launcher.hide;

import android.content.Context;
import android.widget.TextView;

/** One hidden app's cell: its icon above its label. */
public class HideAppItemLayout extends TextView {
    public HideAppItemLayout(Context context) {
        super(context);
    }
}
