/*
 * A final SectionView with only the two-argument constructor used by layout inflation, so every
 * behaviour comes from SectionView.
 */
package com.android.customization.picker.grid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.wallpaper.picker.SectionView;

public final class GridSectionView extends SectionView {
    public GridSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
