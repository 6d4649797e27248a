/*
 * A SectionView that only forwards its inflation constructor and a final onFinishInflate to
 * SectionView, adding no behaviour.
 */
package com.android.customization.picker.shape;

import android.content.Context;
import android.util.AttributeSet;

import com.android.wallpaper.picker.SectionView;

public class IconShapeSectionView extends SectionView {

    public IconShapeSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }
}
