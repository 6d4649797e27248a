package com.veldedor.launcher.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The picture search bar (SearchPictureView is its root): the engine logo (searchG), the picture on the right
 * (searchPicBg), the gradient behind them (searchGradientBg) and the search icon (searchIv).
 */
public abstract class SearchBarPictureLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView searchG;
    @NonNull
    public final View searchGradientBg;
    @NonNull
    public final ImageView searchIv;
    @NonNull
    public final ImageView searchPicBg;

    public SearchBarPictureLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView searchG
        , View searchGradientBg
        , ImageView searchIv
        , ImageView searchPicBg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchG = searchG;
        this.searchGradientBg = searchGradientBg;
        this.searchIv = searchIv;
        this.searchPicBg = searchPicBg;
    }

    /**
     * Binds the inflated search_bar_picture_layout.
     * It makes the binding from the view itself, as the mapper would.
     */
    public static SearchBarPictureLayoutBinding bind(View view) {
        return new SearchBarPictureLayoutBindingImpl(view, null);
    }
}
