package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout exposing a single ImageView, with no local fields.
 */
public abstract class ImageBinding extends ViewDataBinding {
    public final ImageView imageView;

    public ImageBinding(Object _bindingComponent, View _root, ImageView imageView) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
    }

    /** The root tag that the wallpaper module's mapper sets (ViewDataBinding's is protected). */
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
