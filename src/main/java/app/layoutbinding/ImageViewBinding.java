/*
 * Abstract BaseBinding subclass holding a single final ImageView named image, set once by the
 * constructor; DetailTitleBarLayoutBinding extends it.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;

import app.binding.BaseBinding;

public abstract class ImageViewBinding extends BaseBinding {
    public final ImageView image;

    public ImageViewBinding(Object _bindingComponent, View _root, ImageView image) {
        super(_bindingComponent, _root, 0);
        this.image = image;
    }

}
