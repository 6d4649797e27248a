/*
 * Abstract data-binding holder for the icon-shape screen. It exposes two text views, two recycler
 * views and the theme image as final fields. ThemeIconShapeFragment inflates
 * theme_icon_shape_layout through DataBindingUtil and reads its views from here.
 */
package com.veldedor.launcher.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ThemeIconShapeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView changeIconShape;
    @NonNull
    public final RecyclerView iconShapeRv;
    @NonNull
    public final RecyclerView previewRv;
    @NonNull
    public final ShapeableImageView themeIv;
    @NonNull
    public final TextView themeSelectGoto;

    /**
     * Passes zero local fields to ViewDataBinding, so no data is observed; the views are stored as
     * given and never reassigned.
     */
    public ThemeIconShapeLayoutBinding(Object obj, View view, TextView changeIconShape, RecyclerView iconShapeRv, RecyclerView previewRv, ShapeableImageView themeIv, TextView themeSelectGoto) {
        super(obj, view, 0);
        this.changeIconShape = changeIconShape;
        this.iconShapeRv = iconShapeRv;
        this.previewRv = previewRv;
        this.themeIv = themeIv;
        this.themeSelectGoto = themeSelectGoto;
    }
}
