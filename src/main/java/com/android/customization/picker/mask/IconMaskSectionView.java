/*
 * A plain SectionView pass-through: the inflation constructor and a final onFinishInflate both
 * just call the SectionView versions.
 */
package com.android.customization.picker.mask;

import android.content.Context;
import android.util.AttributeSet;

import com.android.wallpaper.picker.SectionView;

public class IconMaskSectionView extends SectionView {

    public IconMaskSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }
}
