package com.lib.request.image.svg;

import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import engine.LoadException;

import request.LoadListener;

import target.Target;
import target.ViewTarget;

public class SvgSoftwareLayerSetter implements LoadListener {

    @Override
    public void onResourceReady(Object object, Target target) {
        PictureDrawable pictureDrawable = (PictureDrawable) object;

        ImageView view = (ImageView) ((ViewTarget) target).view;
        // A PictureDrawable is drawn through a software layer because hardware canvases on older
        // Android versions cannot draw a Picture.
        view.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onLoadFailed(LoadException object, Target target) {
        ImageView view = (ImageView) ((ViewTarget) target).view;
        // On failure the view returns to default layering, so an error drawable gets normal
        // acceleration.
        view.setLayerType(ImageView.LAYER_TYPE_NONE, null);
    }
}
