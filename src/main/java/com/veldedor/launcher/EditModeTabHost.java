package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The edit mode's frame over the desktop that holds the pages of tools and apps (EditModePagedView).
 * APPS_ROW_NUMS is the rows of those pages; EditModePagedView drops it to 3 on short screens.
 */
public class EditModeTabHost extends FrameLayout {
    public static int APPS_ROW_NUMS = 4;

    public EditModeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
