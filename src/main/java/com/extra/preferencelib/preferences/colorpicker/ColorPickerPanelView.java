package com.extra.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The colour panel of the shadow editor's sheet (icon_shadow_edit_bottom_layout): a view its layout holds. */
public class ColorPickerPanelView extends View {
    public ColorPickerPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
