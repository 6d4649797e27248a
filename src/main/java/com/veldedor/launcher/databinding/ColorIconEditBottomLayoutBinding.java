/*
 * Defines the binding type for the color icon editor panel. It holds seven final view fields that
 * the Impl subclass fills once, and a bind factory that turns an already inflated view into that
 * Impl. Callers reach the radio buttons, their group and the hue and saturation pickers through
 * these fields instead of looking the views up by id.
 */
package com.veldedor.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.android.colorpicker.ColorPickHueView;
import com.android.colorpicker.ColorPickSatView;

/**
 * Holds the color icon editor controls; colorfulIcon, coloriumIcon and defaultIcon sit inside
 * colorIconRadioGroup, with the hue and saturation pickers beside them.
 */
public abstract class ColorIconEditBottomLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ColorPickSatView alphaSeekbar;
    @NonNull
    public final RadioGroup colorIconRadioGroup;
    @NonNull
    public final LinearLayout colorPickerView;
    @NonNull
    public final RadioButton colorfulIcon;
    @NonNull
    public final RadioButton coloriumIcon;
    @NonNull
    public final RadioButton defaultIcon;
    @NonNull
    public final ColorPickHueView hueSeekbar;

    /**
     * Takes the views in the order the fields are declared. The Impl passes its array slots in
     * exactly that order, so the two lists must change together.
     */
    public ColorIconEditBottomLayoutBinding(Object _bindingComponent, View _root
        , ColorPickSatView alphaSeekbar
        , RadioGroup colorIconRadioGroup
        , LinearLayout colorPickerView
        , RadioButton colorfulIcon
        , RadioButton coloriumIcon
        , RadioButton defaultIcon
        , ColorPickHueView hueSeekbar
    ) {
        // A local field count of 0 means no observable fields are watched.
        super(_bindingComponent, _root, 0);
        this.alphaSeekbar = alphaSeekbar;
        this.colorIconRadioGroup = colorIconRadioGroup;
        this.colorPickerView = colorPickerView;
        this.colorfulIcon = colorfulIcon;
        this.coloriumIcon = coloriumIcon;
        this.defaultIcon = defaultIcon;
        this.hueSeekbar = hueSeekbar;
    }

    /** Binds the editor's views from an inflated color_icon_edit_bottom_layout. */
    public static ColorIconEditBottomLayoutBinding bind(View view) {
        // Passes a null DataBindingComponent. The view should be the root of that layout, because
        // the Impl casts slot 0 to ConstraintLayout.
        return new ColorIconEditBottomLayoutBindingImpl(view, null);
    }
}
