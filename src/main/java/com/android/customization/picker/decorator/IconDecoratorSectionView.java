/*
 * A SectionView subclass with no behaviour of its own. Its inflation constructor and final
 * onFinishInflate only pass through to SectionView, and final keeps subclasses from overriding
 * that hook.
 */
package com.android.customization.picker.decorator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.wallpaper.picker.SectionView;

public class IconDecoratorSectionView extends SectionView {

    public IconDecoratorSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }
}
