package com.android.wallpaper.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picker's wallpaper section, which the picker page puts at the top of its collapsing header.
 */
public class WallpaperSectionView extends SectionView {
    public static int defaultSize;

    public WallpaperSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
