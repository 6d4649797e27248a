package com.android.customization.picker.color;

import android.content.Context;
import android.util.AttributeSet;

import com.android.wallpaper.picker.SectionView;

/**
 * The picker's colour section (wallpaper and preset colours in two pagers with their tabs), which its layouts inflate
 * and ColorSectionController binds.
 */
public final class ColorSectionView extends SectionView {
    public ColorSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
