/*
 * A Glide request listener that puts the target ImageView into a software layer when a
 * PictureDrawable is ready and clears the layer when the load fails. Both callbacks return false,
 * so Glide still applies its default result handling.
 */
package com.lib.request.image.svg;

import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

public class SvgSoftwareLayerSetter implements RequestListener {

    @Override
    public boolean onResourceReady(Object object, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        PictureDrawable pictureDrawable = (PictureDrawable) object;

        // This assumes the target is a ViewTarget around an ImageView; any other target throws
        // ClassCastException.
        ImageView view = (ImageView) ((ViewTarget) target).getView();
        // Hardware-accelerated canvases cannot draw a Picture on older Android versions, so the
        // view is drawn in software.
        view.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException object, Object model, Target target, boolean isFirstResource) {
        ImageView view = (ImageView) ((ViewTarget) target).getView();
        view.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        return false;
    }
}
