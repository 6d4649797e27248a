package com.android.wallpaper.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picker's recommended-wallpapers section (its layout holds the list of recommended wallpapers).
 */
public class WallpaperRecommendSectionView extends SectionView {
    public WallpaperRecommendSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
