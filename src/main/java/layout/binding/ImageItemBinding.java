/*
 * Data binding base for an image item layout that holds its plain ImageView and its
 * ShapeableImageView. The super call registers 0 observable fields. The two overrides re-expose
 * ViewDataBinding's protected static mapBindings and protected setRootTag as public, so code
 * outside the binding package can call them.
 */
package layout.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ImageItemBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;
    public final ImageView imageView;
    public final ShapeableImageView shapedImage;

    public ImageItemBinding(Object obj, View view, ImageView imageView, ShapeableImageView shapedImage) {
        super(obj, view, 0);
        this.imageView = imageView;
        this.shapedImage = shapedImage;
    }

    /** The views of a bound layout by slot, for the wallpaper wall's mapper. */
    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }

    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
