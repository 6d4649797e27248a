package layout.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding base holding an image item's two views. Passes 0 because no fields are observed.
 */
public abstract class ImageItemBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;
    public final ImageView imageView;
    public final ShapeableImageView shapedImage;

    public ImageItemBinding(Object obj, View view, ImageView imageView, ShapeableImageView shapedImage) {
        super(obj, view, 0);
        this.imageView = imageView;
        this.shapedImage = shapedImage;
    }
}
