package com.android.wallpaper.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One section of the customization picker (grid, icon shape, mask, back plate, decoration, dark
 * mode...): a vertical strip that its layout fills and its section controller binds.
 */
public class SectionView extends LinearLayout {
    public SectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
